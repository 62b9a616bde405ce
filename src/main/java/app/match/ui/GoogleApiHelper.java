package app.match.ui;

import android.app.Activity;

// The activity a Play Games saved-game request runs for
public class GoogleApiHelper {
    public final Activity activity;

    public GoogleApiHelper(Activity activity) {
        this.activity = activity;
    }
}
