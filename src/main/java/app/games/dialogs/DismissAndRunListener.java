/*
 * Wraps another click listener, optionally dismissing the dialog first and then always forwarding
 * the same clicked view to the delegate.
 */
package app.games.dialogs;

import android.view.View;

import app.resources.BaseDialog;

public class DismissAndRunListener implements View.OnClickListener {
    public final boolean dismissOnClick;
    public final BaseDialog dialog;
    public final View.OnClickListener delegate;

    @Override
    public void onClick(View view) {
        // Dismissal comes before the delegate runs, so the delegate sees a dialog that is already
        // dismissed.
        if (this.dismissOnClick) {
            this.dialog.dismiss();
        }
        this.delegate.onClick(view);
    }

    public DismissAndRunListener(BaseDialog owner, boolean dismissOnClick, BaseDialog dialog, View.OnClickListener delegate) {
        this.dismissOnClick = dismissOnClick;
        this.dialog = dialog;
        this.delegate = delegate;
    }
}
