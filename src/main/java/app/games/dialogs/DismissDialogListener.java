/*
 * Click handler that always dismisses the dialog it was built with, whichever view was clicked.
 */
package app.games.dialogs;

import android.view.View;

import app.resources.BaseDialog;

public class DismissDialogListener implements View.OnClickListener {
    public final BaseDialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    public DismissDialogListener(RenameDialog owner, BaseDialog dialog) {
        this.dialog = dialog;
    }
}
