/*
 * On click, reads the text of the dialog's Ids.message field and passes it, together with
 * RenameDialog.selectedCategory, to the rename callback, then dismisses the dialog.
 */
package app.games.dialogs;

import android.view.View;
import android.widget.EditText;

import app.resources.BaseDialog;
import app.resources.Ids;

public class ConfirmListener implements View.OnClickListener {
    public final BaseDialog dialog;
    public final RenameCallback callback;

    @Override
    public void onClick(View view) {
        EditText editText = (EditText) dialog.findViewById(Ids.message);
        String text = editText.getText().toString();
        // The category comes from a static field shared by every RenameDialog, not from this
        // listener, so it holds whatever was last stored there.
        callback.onRenamed(text, RenameDialog.selectedCategory);
        dialog.dismiss();
    }

    public ConfirmListener(RenameDialog owner, BaseDialog dialog, RenameCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }
}
