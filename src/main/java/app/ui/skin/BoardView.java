/*
 * Mirrors a Board model as figure drawables in the inherited cell grid, draws a cancel marker over
 * a selected cell, and animates moves and captures. setBoard places each occupied square's piece
 * without animation, and markSquare refreshes a single square. animateMove hands the inherited
 * moveFigure a callback that calls removeFigure with the captured piece. createDrawable returns
 * null here, so a subclass has to supply the real figure drawables. The fields selected, target
 * and the two animators are state shared among these methods.
 */
package app.ui.skin;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import app.board.Board;
import app.board.Piece;
import app.board.Square;
import app.model.Position;
import app.resources.Drawables;
import app.game.board.BoardCellsView;
import app.settings.ObjectCallback;

import elmelio.ui.games.CustomDraw;

public class BoardView extends BoardCellsView {
    public CustomDraw cancelButton = new CustomDraw(this, Drawables.btn_cancel);
    /**
     * While this is non-null, onDraw draws cancelButton and arrangeFigures positions it at this
     * cell.
     */
    public Position selected = null;
    public AnimatorSet clearAnimator;
    public ObjectCallback listener = null;
    /**
     * Square that removeFigure redraws; animateMove sets it, and removeFigure clears it once
     * placement succeeds.
     */
    public Position target = null;
    public ObjectAnimator moveAnimator;

    public void setBoard(Board board) throws Exception {
        // Stops a running clear animation before the figures are placed.
        cancelAnimation();
        for (int y = 0; y < board.height; y++) {
            for (int x = 0; x < board.width; x++) {
                Position position = new Position(x, y);
                // Squares are indexed rank first, then file, the same order getFigures() uses.
                Square square = board.squares[position.rank][position.file];  
                if (square.piece != null) {                    
                    addFigure(square.piece, new Position(x, y), true);
                }
            }    
        }
        invalidate();
    }

    /**
     * Any existing figure is removed first, so an empty square ends up cleared and an occupied one
     * gets a fresh figure.
     */
    public void markSquare(Square square) throws Exception {        
        if (getFigure(square.position.file, square.position.rank) != null) {
            removeFigure(square.position.file, square.position.rank, false);
        }

        if (square.piece != null) {
            addFigure(square.piece, square.position, false);
        }
    }

    public BoardView(Context context) {
        super(context);
        clearAnimator = null;
        moveAnimator = null;
        initialize(context);
    }

    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearAnimator = null;
        moveAnimator = null;
        initialize(context);
    }

    public BoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clearAnimator = null;
        moveAnimator = null;
        initialize(context);
    }

    /**
     * Returning null here means addFigure places a null drawable unless a subclass overrides this
     * method.
     */
    public CustomDraw createDrawable(Piece piece) {
        return null;
    }

    /**
     * clearSelection cancels any fade still running. The new animator is kept in moveAnimator so
     * that the next selection or clear can cancel it.
     */
    public void selectCell(Position position) {
        clearSelection();
        selected = position;
        try {
            // 800 ms fade-in of the cancel marker.
            moveAnimator = fadeIn(cancelButton, position.file, position.rank, true, 800L);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void moveFigure(Position from, Position to) {
        moveFigure(from.file, from.rank, to.file, to.rank);
    }

    /**
     * Example: a capture landing on (3,4) sets target to (3,4); a later move from (3,4) to (5,6)
     * finds from equal to target and moves target to (5,6).
     */
    public void animateMove(Position from, Position to, Piece captured) {
        if (captured != null) {
            target = to;
        }

        if ((target != null) && from.isSameAs(target)) {
            target = to;
        }

        // removeFigure does nothing when captured is null, so a plain move leaves the grid as
        // moveFigure left it.
        moveFigure(from.file, from.rank, to.file, to.rank, new ObjectCallback() {
            @Override
            public void invoke(Object obj) {
                removeFigure(captured);
            }
        });
    }

    public void addFigure(Piece piece, Position position, boolean ignoreAnimation) throws Exception {
        placeFigure(createDrawable(piece), position.file, position.rank, ignoreAnimation);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected != null) {
            drawFigure(canvas, cancelButton);
        }
    }

    public void removeFigure(Piece piece) {
        // Acts only when there is a piece, a target and a figure on the target cell; otherwise
        // nothing changes and target stays set.
        if ((piece != null) && (target != null) && (getFigures()[target.rank][target.file] != null)) {
            if (listener != null ) {
                // The listener is invoked before the grid is changed.
                listener.invoke(this);
            }
            getFigures()[target.rank][target.file] = null; // remove captured piece
            try {
                // If placement throws, the exception is swallowed and target keeps its value.
                placeFigure(createDrawable(piece), target.file, target.rank, false);
                target = null;
            }
            catch (Exception ex) {
                
            }            
        }        
    }

    public boolean isSelected(int column, int row) {
        return (selected != null) && (selected.file == column) && (selected.rank == row);
    }

    @Override
    public void arrangeFigures() {
        super.arrangeFigures();
        if (selected != null) {
            cancelButton.arrange(columnToX(selected.file), rowToY(selected.rank), getFigureSize());
        }
    }

    public void cancelAnimation() {
        // Only a running animator is cancelled and dropped; a finished one stays referenced.
        if ((clearAnimator != null ) && clearAnimator.isRunning()) {
            clearAnimator.cancel();
            clearAnimator = null;
        }
    }

    public void clearSelection() {
        selected = null;
        // The reference is dropped whether or not the animator was still running.
        if (moveAnimator != null) {
            if (moveAnimator.isRunning()) {
                moveAnimator.cancel();
            }

            moveAnimator = null;
        }
    }
}
