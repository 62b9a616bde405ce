/*
 * Listens to a fade-out animator and, when it ends, empties the recorded grid slot of the board.
 * It does so only if that slot still holds the same figure, so a figure placed there during the
 * fade survives.
 */
package app.game.board;

import android.animation.Animator;

import elmelio.ui.games.CustomDraw;

public class FigureClearListener implements Animator.AnimatorListener {
    public final BoardCellsView board;
    public final int y;
    public final int x;
    public final CustomDraw figure;

    public FigureClearListener(BoardCellsView board, int y, int x, CustomDraw figure) {
        this.board = board;
        this.y = y;
        this.x = x;
        this.figure = figure;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A reference comparison; a different figure placed in this slot meanwhile is left alone.
        // Cancel leaves the slot untouched.
        if (board.getFigures()[y][x] == figure)
            board.getFigures()[y][x] = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
}
