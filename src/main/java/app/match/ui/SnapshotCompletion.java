package app.match.ui;

import app.game.dialogs.Dialogs;

// The Play Games saved-game request is over: the progress dialog goes
public class SnapshotCompletion implements c.b.b.b.m.e {
    public SnapshotCompletion(GoogleApiHelper helper) {
    }

    @Override
    public void a(c.b.b.b.m.h task) {
        Dialogs.dismissProgress();
    }
}
