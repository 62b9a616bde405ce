/*
 * Click handler that dismisses the given dialog only if its flag was set at construction;
 * otherwise the click does nothing.
 */
package app.games.dialogs;

import android.view.View;

import app.resources.BaseDialog;

public class ConditionalDismissListener implements View.OnClickListener {
    public final boolean dismissOnClick;
    public final BaseDialog dialog;

    @Override
    public void onClick(View view) {
        if (this.dismissOnClick) {
            this.dialog.dismiss();
        }
    }

    public ConditionalDismissListener(BaseDialog owner, boolean dismissOnClick, BaseDialog dialog) {
        this.dismissOnClick = dismissOnClick;
        this.dialog = dialog;
    }
}
