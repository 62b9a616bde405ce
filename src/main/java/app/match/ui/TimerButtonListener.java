/*
 * Timer button click handler that sends the timer turn-off when it was already requested and
 * proposes it otherwise.
 */
package app.match.ui;

import android.view.View;
import android.view.View.OnClickListener;

public class TimerButtonListener implements OnClickListener
{
	public TimerButtonListener(OnlineGame owner)
	{
		this.owner = owner;
	} 
	
	public final OnlineGame owner;
	
	@Override
	public void onClick(View v)
	{
		if (owner.timerOffRequested)
		{
			owner.sendTurnOffTimer();
		}
		else
		{
			// The flag is set before the message goes through onRawMessage, so it is already set
			// while that message is handled.
			owner.timerOffProposed = true;
			owner.onRawMessage(new GameMessage(MessageType.ProposeTurnOffTimer, ""));
		}
	}
}
