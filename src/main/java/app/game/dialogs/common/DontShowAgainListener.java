/*
 * Checkbox listener that stores the inverse of the box's state as the show flag of the dialog
 * named by key.
 */
package app.game.dialogs.common;

import android.widget.CompoundButton;

import app.game.dialogs.AppSettings;

public final class DontShowAgainListener implements CompoundButton.OnCheckedChangeListener {
    public final AppSettings settings;
    public final String key;

    public DontShowAgainListener(AppSettings settings, String key) {
        this.settings = settings;
        this.key = key;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Checked means do not show again, so the show flag becomes false.
        settings.setShowDialog(key, !checked);
    }
}
