/*
 * Builds and shows a one-button dialog whose body is already-formatted Spanned text, with an
 * optional header. show creates the dialog, fills the header and message views, and wires the OK
 * button. It then leaves display to BaseDialog.show, which shows nothing if the activity is
 * finishing.
 */
package app.games.dialogs;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import app.resources.BaseDialog;
import app.resources.Ids;
import app.resources.Layouts;
import app.resources.StringResources;

public class HtmlDialog extends BaseDialog {
    public HtmlDialog(Context context) {
        super(context, Layouts.html_dialog, BaseDialog.defaultBackground);
    }

    public static void show(Context context, String title, Spanned html) {
        HtmlDialog dialog = new HtmlDialog(context);
        TextView header = (TextView) dialog.findViewById(Ids.header);
        // A null title removes the header view with GONE instead of leaving an empty line.
        if (title == null)
            header.setVisibility(View.GONE);
        else
            header.setText(title);
        ((TextView) dialog.findViewById(Ids.message)).setText(html);
        // A null listener makes BaseDialog.setButton install a handler that only dismisses.
        dialog.setButton(StringResources.term_button_ok, null);
        BaseDialog.show(context, dialog);
    }
}
