/*
 * Builds and shows a two-button confirmation dialog from string resource ids. Button A carries the
 * no label and listener, and button B the yes ones. The short overload uses the standard
 * are-you-sure message with yes and cancel labels, and passes no no-listener.
 */
package app.games.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.resources.BaseDialog;
import app.resources.Ids;
import app.resources.Layouts;
import app.resources.StringResources;

public class ConfirmDialog extends BaseDialog {
    public ConfirmDialog(Context context) {
        super(context, Layouts.confirm_dialog, BaseDialog.defaultBackground);
    }

    /**
     * Title and message are resource ids, not text. The dialog is shown at once and not returned,
     * so callers cannot close it themselves.
     */
    public static void show(Context context, int titleId, int messageId, int yesId, int noId, View.OnClickListener onYes, View.OnClickListener onNo) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        ((TextView) dialog.findViewById(Ids.header)).setText(titleId);
        ((TextView) dialog.findViewById(Ids.message)).setText(messageId);
        dialog.setButton(context, Ids.dialogButtonA, noId, onNo);
        dialog.setButton(context, Ids.dialogButtonB, yesId, onYes);
        BaseDialog.show(context, dialog);
    }

    public static void show(Context context, int titleId, View.OnClickListener onYes) {
        show(context, titleId, StringResources.term_message_are_you_sure, StringResources.term_button_yes, StringResources.term_button_cancel, onYes, null);
    }
}
