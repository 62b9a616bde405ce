/*
 * Cancel-button handler for a progress dialog: it untracks the dialog, closes it, then reports it
 * to the callback.
 */
package app.games.dialogs;

import android.view.View;

import app.settings.ObjectCallback;

public class CancelButtonListener implements View.OnClickListener {
    public final ObjectCallback callback;
    public final ProgressDialog dialog;

    @Override
    public void onClick(View view) {
        // Untracking before dismiss makes a DismissListener on the same dialog return early, so
        // its callback does not run as well.
        if (ProgressDialog.tracked == dialog)
            ProgressDialog.tracked = null;
        dialog.dismiss();
        callback.invoke(dialog);
    }

    public CancelButtonListener(ObjectCallback callback, ProgressDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }
}
