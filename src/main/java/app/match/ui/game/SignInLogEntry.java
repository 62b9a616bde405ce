package app.match.ui.game;

import app.game.dialogs.AppSettings;
import app.model.Rating;
import app.settings.ObjectCallback;

import e.c.c.game.CloudStorage;
import e.c.c.game.UploadSuccessListener;

/**
 * The sign-in log line of a player: appended to the log CloudStorage.upload downloads, then uploaded back;
 * once stored, the player is not logged again.
 */
public class SignInLogEntry implements ObjectCallback {
    public final Rating rating;
    public final AppSettings settings;
    public final CloudStorage storage;
    public c.b.d.r.i reference;

    public SignInLogEntry(Rating rating, AppSettings settings, CloudStorage storage) {
        this.rating = rating;
        this.settings = settings;
        this.storage = storage;
    }

    @Override
    public void invoke(Object result) {
        if (result == null) {
            // the upload finished
            settings.preferences.edit().putBoolean("KeySignInEmailLogged", true).commit();
            return;
        }
        // the log so far, or an exception when there is none yet
        String log = result instanceof String ? (String) result : "";
        String line = rating.name + ";" + rating.notes + ";" + rating.avatar + "\n";
        reference.a((log + line).getBytes()).a_5(new UploadSuccessListener(storage, this));
    }
}
