/*
 * Click handler that resets the puzzle pages from index first to the end of the list, then closes
 * the dialog.
 */
package app.game.dialogs;

import android.view.View;

import java.util.List;

import app.settings.puzzles.Puzzle;

public final class ResetClickListener implements View.OnClickListener {
    public final PuzzlesDialog owner;
    public final PuzzlesDialog dialog;
    public final PuzzleGame puzzleGame;
    public final int first;

    public ResetClickListener(PuzzlesDialog owner, PuzzlesDialog dialog, PuzzleGame puzzleGame, int first) {
        this.owner = owner;
        this.dialog = dialog;
        this.puzzleGame = puzzleGame;
        this.first = first;
    }

    // forget the progress of the puzzles from the first one on
    @Override
    public void onClick(View view) {
        List<Puzzle> pages = puzzleGame.getPages();
        // Pages before first keep their progress. For example, first 3 with 5 pages resets pages 3
        // and 4. If first is at or past the size, nothing is reset.
        for (int i = first; i < pages.size(); i++) pages.get(i).reset();
        dialog.dismiss();
    }
}
