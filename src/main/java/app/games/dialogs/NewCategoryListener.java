/*
 * Handles a newly entered category: appends it to the spinner's adapter, selects it, then forwards
 * it to an optional further callback.
 */
package app.games.dialogs;

import android.widget.Spinner;

import app.settings.StringCallback;
import app.settings.StringUtils;

public final class NewCategoryListener implements StringCallback {
    public final ColoredSpinnerAdapter adapter;
    public final Spinner spinner;
    public final StringCallback callback;

    @Override
    public void invoke(String category) {
        // Empty input returns here, so neither the adapter nor the callback sees it. Duplicates
        // are not filtered and would add a second row.
        if (StringUtils.isEmpty(category)) {
            return;
        }
        adapter.add(category);
        // The new item is last, at count minus one; for example, three existing items become four
        // and index 3 is selected.
        spinner.setSelection(adapter.getCount() - 1);
        if (callback != null) {
            callback.invoke(category);
        }
    }

    public NewCategoryListener(ColoredSpinnerAdapter adapter, Spinner spinner, StringCallback callback) {
        this.adapter = adapter;
        this.spinner = spinner;
        this.callback = callback;
    }
}
