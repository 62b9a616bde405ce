/*
 * Base for the app's dialogs: a window without a title, using a chosen layout and background. It
 * has helpers to fill the header and message and to wire buttons, plus static show helpers. Every
 * static path ends in show(Context, Dialog), which skips the dialog when its context is an
 * Activity that is already finishing. showDialog, display, showMessage and showMessageRes only
 * forward to the matching show overload.
 */
package app.resources;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.games.dialogs.ConditionalDismissListener;
import app.games.dialogs.DismissAndRunListener;
import elmelio.american.checkers.R;

public class BaseDialog extends Dialog {
    public enum AnimationType { None, Slide }

    public static AnimationType animationType = AnimationType.Slide;
    public static final int defaultBackground = R.drawable.message_box;

    public BaseDialog(Context context, int layoutRes, int backgroundRes) {
        super(context);
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        getWindow().setBackgroundDrawableResource(backgroundRes);
    }

    /**
     * With html true, the string resource is parsed as HTML markup; otherwise it is set as plain
     * text.
     */
    public void setContent(int headerRes, int messageRes, boolean html) {
        ((TextView) findViewById(Ids.header)).setText(headerRes);
        TextView message = (TextView) findViewById(Ids.message);
        if (html)
            message.setText(Html.fromHtml(getContext().getString(messageRes)));
        else
            message.setText(messageRes);
    }

    /**
     * The single-argument form always targets the OK button.
     */
    public void setButton(int textRes, View.OnClickListener listener) {
        setButton(getContext(), Ids.dialogButtonOK, textRes, listener);
    }

    public void setButton(Context context, int buttonId, int textRes, View.OnClickListener listener) {
        Button button = (Button) findViewById(buttonId);
        button.setText(textRes);
        // A null listener gets a handler that only dismisses; otherwise DismissAndRunListener both
        // dismisses and runs the given listener.
        if (listener == null)
            button.setOnClickListener(new ConditionalDismissListener(this, true, this));
        else
            button.setOnClickListener(new DismissAndRunListener(this, true, this, listener));
    }

    public static void show(Context context, Dialog dialog) {
        // A context that is not an Activity always shows the dialog.
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        dialog.show();
    }

    public static void showDialog(Context context, Dialog dialog) {
        show(context, dialog);
    }

    public static void display(Context context, Dialog dialog) {
        show(context, dialog);
    }

    /**
     * This overload sets the title, message and button text straight from strings. The resource
     * overload below goes through setContent and setButton instead.
     */
    public static void show(Context context, String title, String message, String button) {
        BaseDialog dialog = new BaseDialog(context, Layouts.single_button_dialog, defaultBackground);
        ((TextView) dialog.findViewById(Ids.header)).setText(title);
        ((TextView) dialog.findViewById(Ids.message)).setText(message);
        Button ok = (Button) dialog.findViewById(Ids.dialogButtonOK);
        ok.setText(button);
        ok.setOnClickListener(new ConditionalDismissListener(dialog, true, dialog));
        show(context, dialog);
    }

    public static void showMessage(Context context, String title, String message, String button) {
        show(context, title, message, button);
    }

    public static void show(Context context, int titleRes, int messageRes, int buttonRes) {
        BaseDialog dialog = new BaseDialog(context, Layouts.single_button_dialog, defaultBackground);
        dialog.setContent(titleRes, messageRes, false);
        dialog.setButton(buttonRes, null);
        show(context, dialog);
    }

    public static void showMessageRes(Context context, int titleRes, int messageRes, int buttonRes) {
        show(context, titleRes, messageRes, buttonRes);
    }
}
