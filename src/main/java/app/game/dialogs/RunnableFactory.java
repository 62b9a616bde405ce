/*
 * Builds Runnables that put off the confirmation question until run is called, so a caller can
 * hand the task around before anything is shown.
 */
package app.game.dialogs;

import android.content.Context;
import android.view.View;

import app.games.dialogs.ConfirmDialog;
import app.settings.ObjectCallback;

public class RunnableFactory {
    public final Object owner;

    public RunnableFactory(Object owner) {
        this.owner = owner;
    }

    // A task that asks the titled question and, on yes, runs the action and then the callback
    public static Runnable createRunnable(final Context context, AppSettings settings, final int titleRes, final ObjectCallback action, final ObjectCallback callback) {
        return new Runnable() {
            @Override
            public void run() {
                // The dialog uses the standard are-you-sure message with yes and cancel buttons,
                // and no listener is attached to cancel.
                ConfirmDialog.show(context, titleRes, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both receive the clicked yes button. A null action or callback is
                        // skipped, so either one may be left out.
                        if (action != null) action.invoke(view);
                        if (callback != null) callback.invoke(view);
                    }
                });
            }
        };
    }
}
