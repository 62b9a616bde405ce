package app.match.ui.game;

import app.game.dialogs.AppSettings;
import app.model.Rating;
import app.settings.ObjectCallback;

import e.c.c.game.HostActivity;
import e.c.c.game.UploadSuccessListener;

/**
 * The sign-in log line of a player: appended to the log HostActivity.upload downloads, then uploaded back;
 * once stored, the player is not logged again.
 */
public class OnlineGameSession implements ObjectCallback {
    public final Rating rating;
    public final AppSettings settings;
    public final HostActivity host;
    public c.b.d.r.i reference;

    public OnlineGameSession(Rating rating, AppSettings settings, HostActivity host) {
        this.rating = rating;
        this.settings = settings;
        this.host = host;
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
        reference.a((log + line).getBytes()).a_5(new UploadSuccessListener(host, this));
    }
}
