/*
 * Runnable that hands one stored message to its game's move handler on whichever thread runs it.
 */
package app.match.ui;

public class DelayedMoveDelivery implements Runnable
{
	public final OnlineGame owner;
	public final GameMessage message;
	
	public DelayedMoveDelivery(OnlineGame owner, GameMessage message)
	{
		this.owner = owner;
		this.message = message;
	}
	
	@Override
    public void run()
	{
		owner.onMoveReceived(message);
    }
}
