package app.match.ui;

import app.game.dialogs.AppSettings;
import app.model.Rating;

// The Play Games saved game "Snapshot-MyInfo" is open: the online profile is kept as it goes there;
// a new game (profile reset) starts the profile again under the same player
public class SnapshotSaver implements c.b.b.b.m.g {
    public final AppSettings settings;
    public final boolean newGame;

    public SnapshotSaver(GoogleApiHelper helper, AppSettings settings, boolean newGame) {
        this.settings = settings;
        this.newGame = newGame;
    }

    @Override
    public void a(Object snapshot) {
        Rating info = settings.getOnlineInfo();
        if (newGame) {
            Rating fresh = new Rating();
            fresh.name = info.name;
            fresh.notes = info.notes;
            fresh.avatar = info.avatar;
            fresh.photo = info.photo;
            fresh.level = info.level;
            fresh.active = info.active;
            settings.setOnlineInfo(fresh);
        } else {
            settings.saveOnlineInfo();
        }
    }
}
