/*
 * Guards switching on blind mode. When a click leaves the box checked, the listener unchecks it
 * again, and the box only turns on through a confirmation dialog while touch exploration is
 * active; otherwise an explanation is shown and the box stays off.
 */
package app.game.dialogs;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.CheckBox;

import app.resources.BaseDialog;
import app.resources.Layouts;
import app.resources.StringResources;
import app.games.dialogs.ConfirmDialog;

public final class BlindModeClickListener implements View.OnClickListener {
    public final CheckBox checkBox;
    public final AppSettings settings;
    public final Context context;

    public BlindModeClickListener(CheckBox checkBox, AppSettings settings, Context context) {
        this.checkBox = checkBox;
        this.settings = settings;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // A CheckBox flips its own state before calling its click listener, so true here means the
        // user has just tried to enable the mode.
        if (this.checkBox.isChecked()) {
            this.checkBox.toggle();

            AccessibilityManager accessibilityManager = settings.accessibilityManager;
            if (accessibilityManager != null && accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                ConfirmDialog.show(this.context, StringResources.term_setting_blind_mode, StringResources.term_setting_blind_mode_approve, StringResources.term_button_yes, StringResources.term_button_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the Yes button re-checks the box; Cancel has no listener, so the
                        // box stays unchecked.
                        checkBox.toggle();
                    }
                }, null);
            } else {
                // Without touch exploration the user just gets a one-button notice, and the
                // earlier toggle keeps the option off.
                BaseDialog messageDialog = new BaseDialog(this.context, Layouts.single_button_dialog, BaseDialog.defaultBackground);
                messageDialog.setContent(StringResources.term_notification_header, StringResources.term_setting_blind_mode_approve, true);
                messageDialog.setButton(StringResources.term_button_ok, null);
                BaseDialog.showDialog(this.context, messageDialog);
            }
        }
    }
}
