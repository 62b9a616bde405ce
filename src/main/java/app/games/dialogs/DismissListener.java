/*
 * Dismiss handler that calls its callback only while its dialog is still the tracked progress
 * dialog, and untracks it first.
 */
package app.games.dialogs;

import android.content.DialogInterface;

import app.settings.ObjectCallback;

public class DismissListener implements DialogInterface.OnDismissListener {
    public final ObjectCallback callback;
    public final ProgressDialog dialog;

    @Override
    public void onDismiss(DialogInterface d) {
        // If the dialog was already untracked, for example by CancelButtonListener or because
        // another dialog is now tracked, nothing more happens.
        if (ProgressDialog.tracked != dialog)
            return;
        ProgressDialog.tracked = null;
        callback.invoke(dialog);
    }

    public DismissListener(ObjectCallback callback, ProgressDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }
}
