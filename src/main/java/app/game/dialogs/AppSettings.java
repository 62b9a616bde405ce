package app.game.dialogs;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.model.Player;
import app.settings.puzzles.PageLayout;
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
    public List<PageLayout> getPages() {
        return new ArrayList<>();
    }

    @Override
    public void handleEmptyPage(PageLayout page) {
        page.reset();
    }

    // --- activity members (H5) ---

    // --- online members (H4) ---
}
