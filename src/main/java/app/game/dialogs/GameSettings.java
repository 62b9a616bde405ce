package app.game.dialogs;

import android.app.Activity;

// One link of the settings chain, between AppSettings and the saved-games list's app.resources.game.GameSettings
public class GameSettings extends AppSettings {
    public GameSettings(Activity context) {
        super(context);
    }
}
