package app.game.dialogs;

import java.util.List;

import app.settings.puzzles.Puzzle;

/**
 * Source of puzzle pages, localized strings and empty-page handling for the puzzle dialogs.
 */
public interface PuzzleGame {
    List<Puzzle> getPages();

    String getString(int resId);

    void handleEmptyPage(Puzzle page);
}
