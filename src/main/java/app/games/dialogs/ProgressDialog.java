package app.games.dialogs;

import android.app.Dialog;
import android.content.Context;

import app.resources.BaseDialog;
import app.resources.Layouts;

public class ProgressDialog extends BaseDialog {
    public static Dialog activeDialog;
    static ProgressDialog tracked;

    public ProgressDialog(Context context) {
        super(context, Layouts.progress_dialog, BaseDialog.defaultBackground);
    }

    public static void track(ProgressDialog dialog) {
        tracked = dialog;
    }

    // Dismissing through here is not a cancel: DismissListener runs its callback only for a still-tracked dialog.
    public static void dismissTracked() {
        ProgressDialog dialog = tracked;
        tracked = null;
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
