package app.match.ui;

import android.util.Log;

// The Play Games saved game could not be opened
public class SnapshotFailureHandler implements c.b.b.b.m.f {
    public SnapshotFailureHandler(GoogleApiHelper helper) {
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("ONLINE", "Saved game not opened: " + e);
    }
}
