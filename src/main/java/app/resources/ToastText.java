/*
 * Holds a view and a literal string, and shows that text as a long toast when run.
 */
package app.resources;

import android.view.View;
import android.widget.Toast;

public final class ToastText implements Runnable {
    public final String text;
    public final View view;

    public ToastText(View view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(view.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
