package app.checkers.main;

import android.app.Activity;

import app.game.dialogs.BoardGameSettings;

// The last link of the settings chain above the American-checkers settings (AmChSettings)
public class CheckersSettings extends BoardGameSettings {
    public CheckersSettings(Activity context) {
        super(context);
    }

    // the rules flag of CheckersRules (captureOnly): the mandatory-jumps option
    public boolean isAlternativeRules() {
        return isForceJumps();
    }
}
