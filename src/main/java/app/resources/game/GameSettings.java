package app.resources.game;

import android.app.Activity;

// One link of the settings chain: the name the saved-games list knows the settings by
public class GameSettings extends app.game.dialogs.GameSettings {
    public GameSettings(Activity context) {
        super(context);
    }
}
