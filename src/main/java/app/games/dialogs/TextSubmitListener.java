/*
 * On click, reads the text of the dialog's Ids.message field, passes it to the string callback and
 * then dismisses the dialog.
 */
package app.games.dialogs;

import android.view.View;
import android.widget.EditText;

import app.resources.BaseDialog;
import app.resources.Ids;
import app.settings.StringCallback;

public class TextSubmitListener implements View.OnClickListener {
    public final BaseDialog dialog;
    public final StringCallback callback;

    @Override
    public void onClick(View view) {
        EditText editText = (EditText) dialog.findViewById(Ids.message);
        String text = editText.getText().toString();
        // Empty text is not filtered here and reaches the callback unchanged; NewCategoryListener
        // is one callback that drops it.
        callback.invoke(text);
        dialog.dismiss();
    }

    public TextSubmitListener(InputDialog owner, BaseDialog dialog, StringCallback listener) {
        this.dialog = dialog;
        this.callback = listener;
    }
}
