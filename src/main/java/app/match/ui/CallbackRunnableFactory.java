/*
 * Builds runnables through the base RunnableFactory, passing an action and a result callback only
 * when confirmation is requested and an action callback exists. In online games the action checks
 * again, when invoked, that the game is still online before calling onAction.
 */
package app.match.ui;

import android.content.Context;

import app.game.dialogs.AppSettings;
import app.game.dialogs.RunnableFactory;
import app.settings.ObjectCallback;

public class CallbackRunnableFactory extends RunnableFactory
{
	public static ObjectCallback defaultCallback;
	
	public static Runnable createRunnable(final Context context, final ActionCallback actionCallback,
			final AppSettings settings, final int title, final boolean confirm, final ObjectCallback callback)
	{
		// A null callback falls back to the shared default, which may itself be null.
		final ObjectCallback callbackR = callback == null ? CallbackRunnableFactory.defaultCallback : callback;
		return confirm && actionCallback != null
			? (settings.isOnlineGame() ? RunnableFactory.createRunnable(context, settings, title,
				new ObjectCallback() { @Override public void invoke(Object object) { if (settings.isOnlineGame()) actionCallback.onAction(); } }, callbackR)
				: RunnableFactory.createRunnable(context, settings, title, null, callbackR))
			: RunnableFactory.createRunnable(context, settings, title, null, null);
	}
	
	protected CallbackRunnableFactory()
	{
		super(null);
	}
}
