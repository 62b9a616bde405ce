/*
 * Static shortcuts for the app's confirm and progress dialogs. A shown progress dialog is handed
 * to ProgressDialog.track, so dismissProgress can close it later without a reference.
 */
package app.game.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.games.dialogs.ConfirmDialog;
import app.games.dialogs.ProgressDialog;
import app.resources.BaseDialog;

public final class Dialogs {
    public static void showConfirm(Context context, int titleRes, View.OnClickListener onYes) {
        ConfirmDialog.show(context, titleRes, onYes);
    }

    public static void showProgress(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        BaseDialog.show(activity, dialog);
        // Tracking happens after the dialog is shown, and dismissProgress takes no argument.
        ProgressDialog.track(dialog);
    }

    public static void dismissProgress() {
        ProgressDialog.dismissTracked();
    }
}
