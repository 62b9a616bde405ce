/*
 * Turns a settings lock on or off behind a password prompt. A click first undoes the checkbox's
 * own toggle, so the box keeps showing the current lock state while the prompt is open. The
 * entered text then either sets a new password or must match the stored one to clear it. After
 * either change the dialog's options are refreshed through GameSettingsDialog.setOptionsEnabled,
 * and a message box reports the result.
 */
package app.game.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import app.resources.BaseDialog;
import app.resources.StringResources;
import app.games.dialogs.InputDialog;
import app.settings.StringCallback;
import app.settings.StringUtils;

public final class ParentalControlClickListener implements View.OnClickListener {
    public final CheckBox checkBox;
    public final Context context;
    public final AppSettings settings;
    public final GameSettingsDialog dialog;

    public ParentalControlClickListener(CheckBox checkBox, Context context, AppSettings settings, GameSettingsDialog dialog) {
        this.checkBox = checkBox;
        this.context = context;
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Reverts the automatic toggle, so the isChecked test in the callback still means the lock
        // is currently on.
        this.checkBox.toggle();

        InputDialog.show(this.context, StringResources.term_message_enter_password, StringResources.term_button_ok, StringResources.term_button_cancel, new StringCallback() {
            @Override
            public void invoke(String value) {
                int message;
                Context messageContext = null;
                String title = null;
                if (ParentalControlClickListener.this.checkBox.isChecked()) {
                    // A wrong password leaves the stored value and the checkbox unchanged and only
                    // reports the error.
                    if (!value.equals(settings.getParentalPassword())) {
                        messageContext = ParentalControlClickListener.this.context;
                        title = settings.getString(StringResources.term_settings_parental_control);
                        message = StringResources.term_message_incorrect_password;
                    } else {
                        // Unlocking stores an empty string under the password key rather than
                        // removing the key.
                        settings.preferences.edit().putString("ParentalControlPsw", "").commit();
                        ParentalControlClickListener.this.checkBox.setChecked(false);
                        GameSettingsDialog.setOptionsEnabled(settings, dialog);
                        messageContext = ParentalControlClickListener.this.context;
                        title = settings.getString(StringResources.term_settings_parental_control);
                        message = StringResources.term_message_settings_unlocked;
                    }
                } else {
                    // Empty input while the lock is off cancels silently: nothing is stored and no
                    // message appears. Because this path returns, message needs no default value.
                    if (StringUtils.isEmpty(value))
                        return;

                    settings.preferences.edit().putString("ParentalControlPsw", value).commit();
                    ParentalControlClickListener.this.checkBox.setChecked(true);
                    GameSettingsDialog.setOptionsEnabled(settings, dialog);
                    messageContext = ParentalControlClickListener.this.context;
                    title = settings.getString(StringResources.term_settings_parental_control);
                    message = StringResources.term_message_settings_locked;
                }
                BaseDialog.show(messageContext, title, settings.getString(message), settings.getString(StringResources.term_button_ok));
            }

        }, null);
    }
}
