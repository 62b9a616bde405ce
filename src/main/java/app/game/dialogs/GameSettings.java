package app.game.dialogs;

import android.app.Activity;

// One link of the settings chain: the name the online game view knows the settings by
public class GameSettings extends AppSettings {
    public GameSettings(Activity context) {
        super(context);
    }
}
