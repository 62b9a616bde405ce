package app.game.dialogs;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.model.Player;
import app.settings.puzzles.Puzzle;
import common.util.GridMath;
import elmelio.ui.games.SavedBoardGame;

// The game settings: which options the settings dialog offers, and the game-specific values the subclass sets.
public class AppSettings extends AppSettings2 implements PuzzleGame {
    public static List<Player> players;

    public boolean showDifficultyOption = true;
    public boolean showHighlightCellsOption = true;
    public boolean showMarkLastMoveOption = true;
    public boolean showBoardFrameOption = true;
    public boolean hideSinglePlayerOption = false;
    public boolean showSkinOption = false;
    public boolean showHistoryOption = false;
    public boolean showBiggerFiguresOption = false;
    public boolean showAutoDiceOption = false;
    public boolean showLongMovesOption = false;
    public boolean showDoublingCubeOption = false;
    public boolean showAttackedPiecesOption = false;
    public boolean biggerFiguresDefault = false;
    public boolean attackedPiecesDefault = false;

    public boolean newGameDialogEnabled = true;
    public boolean onlineEnabled = true;
    public boolean bluetoothEnabled = false;
    public int whiteIcon, blackIcon;

    public boolean showDraws = true;
    public boolean showTimes = true;
    public boolean showMars = false;

    public boolean composeEnabled = false;
    public boolean boardControllerEnabled = false;
    public boolean menuBlocked = false;
    // the game picked in the compose or review screen, waiting to be started
    public SavedBoardGame composedGame;

    public AppSettings(Activity context) {
        super(context);
    }

    // 1: two players on the device, 0: against the computer
    public int getGameMode() {
        return isSinglePlayerMode() ? 0 : 1;
    }

    public boolean isMenuBlocked() {
        return menuBlocked;
    }

    public void markGameSaved() {
        GridMath.putBoolean(preferences, "IsGameSaved", true);
    }

    public void setSavedBoardFlipped(boolean value) {
        GridMath.putBoolean(preferences, "SavedGameBoardFlipped", value);
    }

    // boards outside the game (compose, review) are turned as the last game's board was
    public boolean isRotationEnabled() {
        return preferences.getBoolean("SavedGameBoardFlipped", false);
    }

    @Override
    public List<Puzzle> getPages() {
        return new ArrayList<>();
    }

    @Override
    public void handleEmptyPage(Puzzle page) {
        page.reset();
    }

    // --- activity members ---

    // no unfinished game is kept for the next start
    public boolean isFinished() {
        return getSavedBoardData().length() == 0;
    }

    // the share prompt counts the launches from the start again
    public void resetLaunchCount() {
        launchCount = 0;
        preferences.edit().putInt("LounchingCount", 0).commit();
    }

    // online play signs in by itself at start; a failed sign-in clears it (setAutologin)
    public boolean isSignInEnabled() {
        return preferences.getBoolean("AutologinKey", false);
    }

    // --- online members ---

    // the public room has a second one ("-x") players may choose
    public boolean alternateRoomEnabled = false;
    public boolean alternateRoom = false;
    // strong players may ask for an opponent of their strength
    public boolean advancedOpponentAvailable = false;
    public boolean advancedOpponentDefault = false;
    public boolean advancedOpponentSelected = false;
    // after a move in an online game the board waits for the opponent's
    public boolean boardLocked = false;
    public boolean gameInProgress = false;
    public boolean undoAllowed = true;
    // the online games played, newest last
    public List<elmelio.ui.games.SavedGameInfo> savedGamesHistory;

    public void setBoardLocked(boolean locked) {
        boardLocked = locked;
    }

    public void setGameInProgress(boolean inProgress) {
        gameInProgress = inProgress;
    }

    public void setUndoAllowed(boolean allowed) {
        undoAllowed = allowed;
    }

    public void setOpponentId(String id) {
        preferences.edit().putString("OpponentIdKey", id).commit();
    }

    public List<elmelio.ui.games.SavedGameInfo> getSavedGames() {
        if (savedGamesHistory == null) {
            String data = preferences.getString("SavedGamesHistory3Key", "");
            try {
                savedGamesHistory = data.length() == 0 ? new ArrayList<elmelio.ui.games.SavedGameInfo>()
                        : (List<elmelio.ui.games.SavedGameInfo>) c.b.b.b.e.p.e_2.a(data);
            } catch (Exception e) {
                e.printStackTrace();
                savedGamesHistory = new ArrayList<elmelio.ui.games.SavedGameInfo>();
            }
        }
        return savedGamesHistory;
    }

    public void unblockPlayer(String name) {
        java.util.Set<String> players = new java.util.HashSet<String>(getVisibleBlockedPlayers());
        players.remove(name);
        preferences.edit().putStringSet("VisibleBlockedPlayersListKey", players).commit();
    }
}
