/*
 * Click handler for one puzzle entry: it closes the puzzles dialog, then passes the chosen page to
 * the callback.
 */
package app.game.dialogs;

import android.view.View;

import app.settings.ObjectCallback;
import app.settings.puzzles.Puzzle;

public final class PuzzleClickListener implements View.OnClickListener {
    public final PuzzlesDialog dialog;
    public final PuzzleGame puzzleGame;
    public final Puzzle page;
    public final ObjectCallback callback;

    public PuzzleClickListener(PuzzlesDialog dialog, PuzzleGame puzzleGame, Puzzle page, ObjectCallback callback) {
        this.dialog = dialog;
        this.puzzleGame = puzzleGame;
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // The list dialog is closed before the callback acts on the chosen page.
        dialog.dismiss();
        callback.invoke(page);
    }
}
