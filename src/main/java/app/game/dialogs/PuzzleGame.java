package app.game.dialogs;

import java.util.List;

import app.settings.puzzles.PageLayout;

public interface PuzzleGame {
    List<PageLayout> getPages();

    String getString(int resId);

    void handleEmptyPage(PageLayout page);
}
