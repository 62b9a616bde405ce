package app.match.ui.cloud;

import android.util.Log;

import app.game.dialogs.AppSettings;
import app.match.ui.GameActivity;
import e.c.c.game.OnlineGameView;

// The online game with its Play Games side: achievements and leaderboard scores after each rated game, and a log
// of the player's sign-in once the player's identity is filled in
public abstract class BaseCloudSync extends OnlineGameView {

    public BaseCloudSync(GameActivity activity, AppSettings settings, int timeLimitMs, String basePath) {
        super(activity, settings, timeLimitMs, basePath);
    }

    public void uploadSignInLog() {
        Log.i("ONLINE", "Signed in as " + preferences.getOnlineInfo().name);
    }

    public abstract void unlockAchievements();

    public abstract void submitLeaderboards();

    @Override
    public void prepareGameInfo() {
        super.prepareGameInfo();
        uploadSignInLog();
    }

    @Override
    public void onGameFinished() {
        unlockAchievements();
    }

    @Override
    public void onStatsUpdated() {
        submitLeaderboards();
    }
}
