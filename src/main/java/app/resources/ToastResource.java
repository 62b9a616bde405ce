/*
 * Holds a view and a string resource id, and shows that text as a long toast when run.
 */
package app.resources;

import android.view.View;
import android.widget.Toast;

public final class ToastResource implements Runnable {
    public final int messageResId;
    public final View view;

    public ToastResource(View view, int resId) {
        this.view = view;
        this.messageResId = resId;
    }

    @Override
    public void run() {
        Toast.makeText(view.getContext(), messageResId, Toast.LENGTH_LONG).show();
    }
}
