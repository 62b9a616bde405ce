package app.game.dialogs;

import android.app.Activity;

// One link of the settings chain: the name the compose and review screens know the settings by
public class BoardGameSettings extends app.resources.game.GameSettings {
    public BoardGameSettings(Activity context) {
        super(context);
    }
}
