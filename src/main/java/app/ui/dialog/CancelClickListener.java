/*
 * Handles a tap on the cancel control by calling the dialog's cancel listener when one is set,
 * otherwise dismissing the dialog.
 */
package app.ui.dialog;

import android.view.View;
import android.view.View.OnClickListener;

public class CancelClickListener implements OnClickListener {
	private final MenuDialog dialog;
	public CancelClickListener(MenuDialog dlg) {
		dialog = dlg;
	}
	public void onClick(View v) {
		if (dialog.cancelListener != null) {
			// dismiss() is skipped on this path, so closing the dialog is left to the listener,
			// which receives null.
			dialog.cancelListener.onCancel(null);
		} else {
			dialog.dismiss();
		}
	}
}
