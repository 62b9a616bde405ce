/*
 * Robolectric tests drive the app's dialogs on a live activity. Each test opens a dialog through
 * its static show method and fetches it with latest after idling the main looper. It then clicks
 * buttons by view id and checks the text shown, whether the dialog still shows and what the
 * callbacks received. The same id can mean a different button in each dialog: dialogButtonA is
 * Cancel in the confirm dialog but the button that hands the text on in the input dialog.
 */
package app.games.dialogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resources.BaseDialog;
import app.resources.Ids;
import app.resources.StringResources;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * setup drives the activity through create, start and resume, so shown dialogs have a running
     * window; JUnit builds a new test instance, and so a new activity, for each test method.
     */
    private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    private final Activity activity = controller.get();

    private static Dialog latest() {
        // Runs queued main-thread work first so a dialog shown through posted work is counted;
        // ShadowDialog keeps the last dialog shown, which is an older one if nothing new appeared.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmRunsYesOnlyOnThePositiveButton() {
        // A one-element array lets the lambda count clicks, since captured locals must be
        // effectively final.
        final int[] yes = {0};
        View.OnClickListener onYes = v -> yes[0]++;
        ConfirmDialog.show(activity, StringResources.term_menu_stats, onYes);
        Dialog d = latest();
        assertEquals("Are you sure?", text(d, Ids.message));
        assertEquals("Cancel", text(d, Ids.dialogButtonA));
        d.findViewById(Ids.dialogButtonA).performClick();
        assertFalse(d.isShowing());
        assertEquals(0, yes[0]);
        // The first dialog is closed, so a fresh one is opened to try button B, which must run
        // onYes exactly once.
        ConfirmDialog.show(activity, StringResources.term_menu_stats, onYes);
        d = latest();
        d.findViewById(Ids.dialogButtonB).performClick();
        assertFalse(d.isShowing());
        assertEquals(1, yes[0]);
    }

    @Test
    public void inputHandsTheTextToItsCallback() {
        final List<String> got = new ArrayList<>();
        InputDialog.show(activity, StringResources.term_message_enter_password, StringResources.term_button_ok, StringResources.term_button_cancel, got::add, "old");
        Dialog d = latest();
        // The last argument prefills the editable field, which uses the message id.
        assertEquals("old", text(d, Ids.message));
        ((EditText) d.findViewById(Ids.message)).setText("1983");
        d.findViewById(Ids.dialogButtonA).performClick();
        assertEquals(Arrays.asList("1983"), got);
        assertFalse(d.isShowing());
    }

    @Test
    public void renameWithNewCategoryIgnoresAnEmptyName() {
        final String[] renamed = new String[2];
        final List<String> added = new ArrayList<>();
        // The category list holds one name, yet the counts below show three spinner rows for it,
        // with position 1 opening the new-category input.
        RenameDialog.show(activity, "Game 1", null, Arrays.asList("Openings"), (name, category) -> { renamed[0] = name; renamed[1] = category; }, added::add);
        Dialog rename = latest();
        Spinner spinner = (Spinner) rename.findViewById(Ids.spinnerCategory);
        spinner.setSelection(1);
        Dialog input = latest();
        assertNotSame(rename, input);
        // Confirming an empty name must neither call the add callback nor grow the spinner.
        input.findViewById(Ids.dialogButtonA).performClick();
        assertEquals(3, spinner.getCount());
        assertTrue(added.isEmpty());

        // A Spinner reports a selection only when the position changes, so going to 0 and back to
        // 1 opens the input dialog again.
        spinner.setSelection(0);
        latest();
        spinner.setSelection(1);
        Dialog second = latest();
        assertNotSame(input, second);
        input = second;
        ((EditText) input.findViewById(Ids.message)).setText("Endgames");
        input.findViewById(Ids.dialogButtonA).performClick();
        latest();
        assertEquals(Arrays.asList("Endgames"), added);
        // The new category is appended after Openings at position 3 and selected, so the rename
        // callback receives it.
        assertEquals(3, spinner.getSelectedItemPosition());
        ((EditText) rename.findViewById(Ids.message)).setText("Game 2");
        rename.findViewById(Ids.dialogButtonA).performClick();
        assertArrayEquals(new String[]{"Game 2", "Endgames"}, renamed);
        assertFalse(rename.isShowing());
    }

    @Test
    public void htmlDialogShowsMarkupWithoutTitle() {
        // A null title hides the header; reading the Spanned text back gives only its characters,
        // so the bold markup is gone.
        HtmlDialog.show(activity, null, Html.fromHtml("<b>Rules</b> of play"));
        Dialog d = latest();
        assertEquals("Rules of play", text(d, Ids.message));
        assertEquals(View.GONE, d.findViewById(Ids.header).getVisibility());
        d.findViewById(Ids.dialogButtonOK).performClick();
        assertFalse(d.isShowing());
    }

    /**
     * Both listeners feed one counter, and the test below expects one count per user close, so a
     * button close must not count a second time through the dismiss listener.
     */
    private ProgressDialog progress(final int[] cancels) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.findViewById(Ids.dialogBtnCancel).setOnClickListener(new CancelButtonListener(o -> cancels[0]++, dialog));
        dialog.setOnDismissListener(new DismissListener(o -> cancels[0]++, dialog));
        BaseDialog.show(activity, dialog);
        // track makes this dialog the one dismissTracked closes.
        ProgressDialog.track(dialog);
        return dialog;
    }

    @Test
    public void progressCancelsOnlyWhenTheUserCloses() {
        int[] cancels = {0};
        ProgressDialog done = progress(cancels);
        // Closing from code through dismissTracked must leave the counter at 0.
        ProgressDialog.dismissTracked();
        latest();
        assertFalse(done.isShowing());
        assertEquals(0, cancels[0]);

        ProgressDialog button = progress(cancels);
        button.findViewById(Ids.dialogBtnCancel).performClick();
        latest();
        assertFalse(button.isShowing());
        assertEquals(1, cancels[0]);

        ProgressDialog back = progress(cancels);
        // cancel is what the back key triggers on a cancelable dialog, and it must count once,
        // bringing the total to 2.
        back.cancel();
        latest();
        assertEquals(2, cancels[0]);
    }

    @Test
    public void messageIsNotShownOverAFinishingActivity() {
        BaseDialog.show(activity, StringResources.term_error_header, StringResources.term_error_message_imposible_load_game, StringResources.term_button_cancel);
        Dialog d = latest();
        assertTrue(d.isShowing());
        assertEquals("Cancel", text(d, Ids.dialogButtonOK));
        d.findViewById(Ids.dialogButtonOK).performClick();
        assertFalse(d.isShowing());
        // Once the activity is finishing, show must open nothing, so the latest dialog is still
        // the one closed above.
        activity.finish();
        BaseDialog.show(activity, "t", "m", "OK");
        assertSame(d, latest());
    }
}
