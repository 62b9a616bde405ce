/*
 * Shows a text-entry dialog with a header, a prefilled edit field and two buttons. show builds the
 * dialog and wires button A to hand the entered text to the callback and button B to cancel. It
 * then calls show directly rather than BaseDialog.show, so it skips the finishing-activity check.
 */
package app.games.dialogs;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.resources.BaseDialog;
import app.resources.Ids;
import app.resources.Layouts;
import app.settings.StringCallback;

public class InputDialog extends BaseDialog {
    public InputDialog(Context context) {
        super(context, Layouts.input_dialog, BaseDialog.defaultBackground);
    }

    /**
     * buttonId picks which view is wired. A null callback makes the button a plain cancel;
     * otherwise TextSubmitListener passes the text to callback.
     */
    public void setButton(int buttonId, int textId, StringCallback callback) {
        Button button = (Button) findViewById(buttonId);
        button.setText(textId);
        if (callback == null) {
            button.setOnClickListener(new CancelDialogListener(this, this));
        } else {
            button.setOnClickListener(new TextSubmitListener(this, this, callback));
        }
    }

    public static void show(Context context, int headerId, int okId, int cancelId, StringCallback callback, String text) {
        InputDialog input = new InputDialog(context);
        ((TextView) input.findViewById(Ids.header)).setText(headerId);
        input.setButton(Ids.dialogButtonA, okId, callback);
        // Passing null makes the second button the cancel button.
        input.setButton(Ids.dialogButtonB, cancelId, null);
        ((EditText) input.findViewById(Ids.message)).setText(text);
        input.show();
    }
}
