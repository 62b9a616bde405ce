/*
 * Callback that ignores its argument and reports a connection timeout to its game.
 */
package app.match.ui;

import app.settings.ObjectCallback;

public class GameExitListener implements ObjectCallback
{
	public final OnlineGame owner;
	
	public GameExitListener(OnlineGame owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void invoke(Object object)
	{
		owner.onConnectionTimeout();
	}
}
