/*
 * Shows a dialog for editing a game's title and choosing its category from a spinner. The chosen
 * category is kept in the static selectedCategory, which is shared by every instance, so only one
 * rename dialog should be active at a time. The spinner always starts with two fixed entries, "no
 * category" and "new category", followed by the caller's categories. Picking "new category" opens
 * a separate input dialog that is wired to the spinner's adapter.
 */
package app.games.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.resources.BaseDialog;
import app.resources.Drawables;
import app.resources.Ids;
import app.resources.Layouts;
import app.resources.StringResources;
import app.settings.StringCallback;
import app.settings.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RenameDialog extends BaseDialog {
    public static String selectedCategory;
    /**
     * Counts spinner callbacks so that the first one, fired by the programmatic selection, can be
     * ignored.
     */
    public static int initialSelections;

    public RenameDialog(Context context) {
        super(context, Layouts.rename_dialog, Drawables.message_box);
    }

    public static void show(final Context context, String title, String category, List<String> categories, final RenameCallback renameCallback, final StringCallback categoryCallback) {
        final RenameDialog dialog = new RenameDialog(context);
        ((TextView) dialog.findViewById(Ids.header)).setText(StringResources.term_message_set_title);
        dialog.setButton(Ids.dialogButtonA, StringResources.term_button_ok, renameCallback);
        // A null callback makes setButton attach DismissDialogListener instead of ConfirmListener.
        dialog.setButton(Ids.dialogButtonB, StringResources.term_button_cancel, null);
        ((EditText) dialog.findViewById(Ids.message)).setText(title);

        final Spinner spinner = (Spinner) dialog.findViewById(Ids.spinnerCategory);
        // The options are copied, so inserting the two fixed entries leaves the caller's list
        // unchanged. For categories [A, B] the options become [none, new, A, B], and real
        // categories start at index 2.
        final List<String> options = new ArrayList<>(categories);
        options.add(0, context.getString(StringResources.term_menu_no_category));
        options.add(1, context.getString(StringResources.term_menu_new_category));
        final ColoredSpinnerAdapter adapter = new ColoredSpinnerAdapter(context, options);
        spinner.setAdapter(adapter);
        // selectedCategory keeps the passed category even when it is not found and the spinner
        // shows entry 0.
        selectedCategory = category;
        spinner.setSelection(0);
        if (!StringUtils.isEmpty(category)) {
            int index = options.indexOf(category);
            // A category missing from the list gives -1 and leaves entry 0 selected. With [none,
            // new, A, B] and category B, the index is 3.
            if (index > 0) {
                spinner.setSelection(index);
            }
        }
        // The counter is reset on every show, because the static value survives from the previous
        // dialog.
        initialSelections = 0;
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first callback comes from the initial selection, not from the user.
                if (initialSelections++ == 0) {
                    return;
                }
                if (position == 0) {
                    selectedCategory = null;
                }
                // Choosing "new category" does not change selectedCategory. The added category
                // reaches the spinner through NewCategoryListener.
                if (position == 1) {
                    StringCallback addCallback = new NewCategoryListener(adapter, spinner, categoryCallback);
                    InputDialog input = new InputDialog(context);
                    ((TextView) input.findViewById(Ids.header)).setText(StringResources.term_menu_new_category);
                    input.setButton(Ids.dialogButtonA, StringResources.term_button_ok, addCallback);
                    input.setButton(Ids.dialogButtonB, StringResources.term_button_cancel, null);
                    ((EditText) input.findViewById(Ids.message)).setText(null);
                    input.show();
                } else if (position > 1 && options.size() > position) {
                    selectedCategory = options.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        dialog.show();
    }

    /**
     * Confirm buttons get ConfirmListener with the rename callback, and buttons without a callback
     * get DismissDialogListener.
     */
    public void setButton(int buttonId, int textId, RenameCallback callback) {
        Button button = (Button) findViewById(buttonId);
        button.setText(textId);
        if (callback == null) {
            button.setOnClickListener(new DismissDialogListener(this, this));
        } else {
            button.setOnClickListener(new ConfirmListener(this, this, callback));
        }
    }
}
