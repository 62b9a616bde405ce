/*
 * Opens the app's own Play Store page using the running package name, then sets the
 * IsAppRatedOrReviewed preference. The flag is set as soon as the store is launched, whether or
 * not the user actually rates the app.
 */
package app.games.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.settings.AppSettings;
import common.util.GridMath;

public final class RateAppListener implements View.OnClickListener {
    public final Activity activity;
    public final AppSettings prefs;

    @Override
    public void onClick(View view) {
        String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
        GridMath.putBoolean(prefs.preferences, "IsAppRatedOrReviewed", true);
    }

    public RateAppListener(Activity activity, AppSettings prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }
}
