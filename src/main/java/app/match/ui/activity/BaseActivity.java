package app.match.ui.activity;

import android.util.Log;
import android.view.View;

import app.game.dialogs.AppSettings;
import app.match.ui.GameActivity;
import app.match.ui.OnlineGameSession;
import elmelio.american.checkers.R;

// The game screen: its settings, the button bar that follows the online/offline game state, the loading view.
// onlineGame (GameActivity) and controller (BaseGameActivity) are inherited; settings is also the supertypes' game.
public abstract class BaseActivity extends GameActivity {
    public AppSettings settings;

    public void loadSettings() {
        game = settings;
    }

    public boolean isPremium() {
        return settings.isAppUnlocked();
    }

    public void reportEvent(String event, int value) {
        Log.i("Analytics", event + " " + value);
    }

    public void setLoadingVisible(boolean visible) {
        setButtonVisible(R.id.loadingView, visible);
    }

    // leaves the online game and goes back to the offline board
    public void btnDisconnect_Click(View view) {
        if (onlineGame != null) {
            onlineGame.cancelGame();
            updateButtons();
        }
    }

    // a game ended or an online game started: the buttons follow the new state
    @Override
    public void updateGameInfo() {
        updateButtons();
    }

    public abstract void updateButtons();

    // an online game is being played (controller mode 5)
    public boolean isOnlineGameRunning() {
        return ((OnlineGameSession) controller).isMode(5);
    }

    public void setButtonVisible(int viewId, boolean visible) {
        findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void updateNewGameButton(int viewId) {
        setButtonVisible(viewId, !settings.isOnlineGame());
    }

    public void updateUndoButton(int viewId) {
        setButtonVisible(viewId, !settings.isOnlineGame());
    }

    public void updateSettingsButton(int viewId) {
        setButtonVisible(viewId, !settings.isOnlineGame());
    }

    // the menu has entries for both modes
    public void updateMenuButton(int viewId) {
        setButtonVisible(viewId, true);
    }

    public void updateSurrenderButton(int viewId) {
        setButtonVisible(viewId, settings.isOnlineGame() && isOnlineGameRunning());
    }

    public void updateProposeDrawButton(int viewId) {
        setButtonVisible(viewId, settings.isOnlineGame() && isOnlineGameRunning());
    }

    // a new game with the same opponent, once the last one is over
    public void updateRematchButton(int viewId) {
        setButtonVisible(viewId, settings.isOnlineGame() && !isOnlineGameRunning());
    }

    public void updateChatButton(int viewId) {
        setButtonVisible(viewId, settings.isOnlineGame());
    }

    public void updateDisconnectButton(int viewId) {
        setButtonVisible(viewId, settings.isOnlineGame());
    }
}
