/*
 * Draws a square grid of board cells and the figures standing on them, turns touch coordinates
 * back into grid columns and rows, and animates figures being placed, moved and removed. Cell and
 * figure sizes and the margin around the grid are all derived from boardWidth and the enabled
 * flag. Figures live in a lazily created array indexed [row][column]. The one referenced by
 * movingFigure is painted last so it stays on top while it animates. onSizeChanged recomputes the
 * cell rectangles and figure positions, so all pixel geometry follows the current size.
 */
package app.game.board;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.resources.AnimatorStarter;
import app.game.dialogs.BoardCell;
import app.game.dialogs.BoardTouchListener;
import app.resources.CellState;
import app.model.Position;
import app.settings.ObjectCallback;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import elmelio.ui.games.CustomDraw;

public class BoardCellsView extends BoardView implements View.OnTouchListener {
    // Resources.
    public Drawable background = null;
    public Drawable boardDrawable = null;

    /**
     * Built once at field initialisation and rebuilt in onSizeChanged, because its text size comes
     * from the margin, which depends on boardWidth.
     */
    public Paint positionsPaint = getPositionsPaint();

    public BoardTouchListener touchListener = null;
    /**
     * Indexed [y][x], that is [row][column]; getFigures allocates it on first use with the cell
     * counts current at that moment.
     */
    public CustomDraw[][] figures = null;

    /**
     * Painted after every other figure so it overlaps them. placeFigure and moveFigure set it;
     * removeFigure and clearFigures clear it.
     */
    public CustomDraw movingFigure = null;

    public BoardCell[][] cells = null;

    /**
     * Remembers every cell passed to markCell, even those whose state was not changed, so
     * resetCellStates can find them again.
     */
    public Dictionary<BoardCell, Position> cellPositions = new Hashtable<BoardCell, Position>();

    /**
     * reset and renderer are declared outside this class; the renderer offset spans the whole
     * board from 0 to boardWidth - 1 on both axes.
     */
    public void initialize(Context context) {
        reset();

        if (renderer != null)
            renderer.setOffset(0, 0, boardWidth - 1, boardWidth - 1);

        setFocusable(true);

        setOnTouchListener(this);

        // Cells must exist before layoutCells runs, because layoutCells reads each grid entry and
        // gives it a Rect.
        createCells(context);
        layoutCells();
    }

    public void createCells(Context context) {
        int xCellCount = getXCellCount();
        int yCellCount = getYCellCount();

        for (int x = 0; x < xCellCount; x++) {
            for (int y = 0; y < yCellCount; y++) {
                // createCell takes rank then file, so the row index y is passed as rank and the
                // column x as file, matching the [y][x] storage.
                BoardCell cell = createCell(context, y, x);
                getCells()[y][x] = cell;
            }
        }
    }

    public BoardCell createCell(Context context, int rank, int file) {
        return null;
    }

    public void layoutCells() {
        if (boardDrawable != null) {
            int boardLeft = getCellsMarginSize();
            int boardTop = getCellsMarginSize();
            // Right and bottom are inclusive pixel edges, hence the -1. With margin 50, 8 cells
            // and cell size 100, the board spans 50..849.
            int boardRight = getCellsMarginSize() + getCellCount() * getCellSize() - 1;
            int boardBottom = getCellsMarginSize() + getCellCount() * getCellSize() - 1;

            boardDrawable.setBounds(boardLeft, boardTop, boardRight, boardBottom);
        }

        for (int x = 0; x < getCellCount(); x++) {
            for (int y = 0; y < getCellCount(); y++) {
                BoardCell cell = getCells()[y][x];

                // For column 2 with margin 50 and cell size 100: left = 250 and right = 349, so
                // neighbouring cells touch without overlapping.
                int cellLeft = getCellsMarginSize() + x * getCellSize();
                int cellTop = getCellsMarginSize() + y * getCellSize();
                int cellRight = getCellsMarginSize() + x * getCellSize() + getCellSize() - 1;
                int cellBottom = getCellsMarginSize() + y * getCellSize() + getCellSize() - 1;

                cell.setRect(new Rect(cellLeft, cellTop, cellRight, cellBottom));
            }
        }
    }

    public void drawCells(Canvas canvas) {
        if (boardDrawable != null) {
            // First draw board background.
            boardDrawable.draw(canvas);
        }

        // Draw cells.
        {
            int xCellCount = getXCellCount();
            int yCellCount = getYCellCount();

            for (int y = 0; y < yCellCount; y++)
                for (int x = 0; x < xCellCount; x++) {
                    // Cells in state None are not drawn at all, so only the board drawable shows
                    // in their place.
                    if (getCells()[y][x].state == CellState.None)
                        continue;

                    getCells()[y][x].drawCell(canvas);
                }
        }
    }

    @Override
    public int getCellsMarginSize() {
        int cellsMarginSize = 0;

        if (!enabled) {
            // When disabled, the width is rounded down to a multiple of 8 after reserving 4
            // pixels. For width 900: (896 / 8) * 8 = 896, margin before halving = 4, so 2 per
            // side.
            cellsMarginSize = boardWidth - ((boardWidth - 4) / 8) * 8;
        } else {
            // When enabled, the margin is whatever the grid leaves over. For width 900 and cell
            // size 100: 900 - 800 = 100, halved to 50.
            cellsMarginSize = boardWidth - getCellCount() * getCellSize();
        }
        cellsMarginSize = cellsMarginSize / 2;

        return cellsMarginSize;
    }

    /**
     * @return the figures
     */
    public CustomDraw[][] getFigures() {
        if (figures == null) {
            int ySize = getYCellCount();
            int xSize = getXCellCount();

            // The first dimension is the row count, so the array is read as figures[y][x].
            int[] dims = new int[]{ySize, xSize};
            figures = (CustomDraw[][]) Array.newInstance(CustomDraw.class, dims);
        }

        return figures;
    }

    public BoardCellsView(Context context) {
        super(context);

        getFPSPaint();
    }

    public BoardCellsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        getFPSPaint();
    }

    public BoardCellsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        getFPSPaint();
    }

    public Paint getFPSPaint() {
        Paint fpsPaint = new Paint();

        fpsPaint.setColor(Color.RED);
        fpsPaint.setTextSize(getFigureSize());

        fpsPaint.setStyle(Paint.Style.FILL);

        fpsPaint.setTextAlign(Paint.Align.LEFT);

        return fpsPaint;
    }

    /**
     * Adds an animator only for each coordinate that changes; if neither changes, the returned set
     * holds no animators. The figure's bounds at call time are the start values.
     */
    public AnimatorSet createMoveAnimation(CustomDraw figure, int newLeft, int newTop,
                                           long duration) {
        AnimatorSet moveAnimation = null;

        Rect oldBounds = figure.getBounds();

        // Create animation.
        // Find what properties we should animate.
        {
            Collection<Animator> builders = new ArrayList<Animator>();

            boolean horizontal = true;
            int startLeft = oldBounds.left;
            int endLeft = newLeft;
            if (startLeft != endLeft) {
                builders.add(
                        ObjectAnimator.ofInt(figure, "leftInvalidate", startLeft, endLeft));
                // Once a left animator exists, the top animator uses plain "top". So only the
                // first animator added ever uses an ...Invalidate property name.
                horizontal = false;
            }

            int startTop = oldBounds.top;
            int endTop = newTop;
            if (startTop != endTop) {
                builders.add(
                        horizontal
                                ? ObjectAnimator.ofInt(figure, "topInvalidate", startTop, endTop)
                                : ObjectAnimator.ofInt(figure, "top", startTop, endTop));
            }

            moveAnimation = new AnimatorSet();
            moveAnimation.playTogether(builders);
            moveAnimation.setDuration(duration);
        }

        return moveAnimation;
    }

    /**
     * Top pixel of a figure in the given row. With margin 50, cell size 100 and figure margin 10,
     * row 3 gives 50 + 300 + 10 = 360.
     */
    public int rowToY(int row) {
        int y = getCellsMarginSize() + row * getCellSize() + getFigureMarginSize();

        return y;
    }

    public int columnToX(int column) {
        int x = getCellsMarginSize() + column * getCellSize() + getFigureMarginSize();

        return x;
    }

    /**
     * floorDiv rounds toward negative infinity, so touches in the leading margin map to -1, not 0.
     * Example: pixel 30, margin 50, size 100 gives floorDiv(-20, 100) = -1, which onTouch rejects.
     */
    public int pixelToCell(int pixel) {
        int cell = 0;

        cell = Math.floorDiv(pixel - getCellsMarginSize(), getCellSize());

        return cell;
    }

    public boolean hasPieceAt(int x, int y) {
        return getFigures()[y][x] != null;
    }

    /**
     * Both coordinates must lie in 0..getCellCount()-1, otherwise an exception is thrown instead
     * of an index error.
     */
    public CustomDraw getFigure(int x, int y) throws Exception {
        if (x < 0 || x >= getCellCount() || y < 0 || y >= getCellCount())
            throw new Exception("Invalid positions.");

        return getFigures()[y][x];
    }

    public void placeFigure(CustomDraw figure, int x, int y, boolean withAnimation) throws Exception {
        fadeIn(figure, x, y, withAnimation, 0);

        // fadeIn validates the coordinates first, so an out-of-range call throws before the grid
        // is written.
        getFigures()[y][x] = figure;

        // Makes the newly placed figure draw above the others.
        movingFigure = figure;

        if (!withAnimation) {
            // Make sure that animated object is drawn.
            invalidate();
        }
    }

    public ObjectAnimator fadeIn(CustomDraw newFigure, int newX, int newY,
                                 boolean withAnimation, long delay)
            throws Exception {
        if (newX < 0 || newX >= getCellCount() || newY < 0 || newY >= getCellCount())
            throw new Exception("Invalid positions.");

        // The figure is positioned even without animation; only the fade is optional.
        newFigure.arrange(columnToX(newX), rowToY(newY),
                getFigureSize());
        if (!withAnimation)
            return null;

        // Alpha is zeroed immediately so the figure does not flash at full opacity before the
        // posted animator starts.
        newFigure.setAlpha(0);
        ObjectAnimator fadeInAnimator =
                ObjectAnimator.ofInt(newFigure, "alpha", 0, 255);
        fadeInAnimator.setDuration(250);
        fadeInAnimator.setStartDelay(delay);
        // The animator is started later from the view's message queue rather than inside this
        // call.
        post(new AnimatorStarter(fadeInAnimator));

        return fadeInAnimator;
    }

    public void drawFigures(Canvas canvas) {
        int xCellCount = getXCellCount();
        int yCellCount = getYCellCount();

        // Draw figures.
        for (int y = 0; y < yCellCount; y++)
            for (int x = 0; x < xCellCount; x++) {
                CustomDraw figure = getFigures()[y][x];
                if (figure == null)
                    continue;

                // Skipped here and painted after the loop, so it is drawn over every other figure.
                if (figure == movingFigure) {
                    // Draw the moving one in the end.
                    continue;
                }

                drawFigure(canvas, figure);
            }

        // Draw moving figure in the end.
        if (movingFigure != null) {
            drawFigure(canvas, movingFigure);
        }
    }

    public void drawFigure(Canvas canvas, CustomDraw figure) {
        if (rotated) {
            Rect bounds = figure.getBounds();

            // save/restore confines the 180-degree turn about the figure's centre to this one
            // figure.
            canvas.save();
            canvas.rotate(180, bounds.centerX(), bounds.centerY());
            figure.draw(canvas);
            canvas.restore();
        } else {
            figure.draw(canvas);
        }
    }

    public void moveFigure(int source_x, int source_y, int target_x, int target_y) {
        moveFigure(source_x, source_y, target_x, target_y, null);
    }

    public void moveFigure(int source_x, int source_y,
                           int target_x, int target_y, final ObjectCallback callback) {
        CustomDraw figure = getFigures()[source_y][source_x];
        if (figure == null)
            return;

        int newFigureX = columnToX(target_x);
        int newFigureY = rowToY(target_y);

        // Place figure at first, but animation keep at old position.
        getFigures()[target_y][target_x] = figure;

        // Remove figure from old position.
        getFigures()[source_y][source_x] = null;

        // We should draw a figure by itself.
        movingFigure = figure;

        // The grid already holds the target position; only the drawn bounds lag behind for 250 ms.
        // The callback runs only on normal end, not on cancel.
        AnimatorSet animation = createMoveAnimation(figure, newFigureX, newFigureY, 250);
        if (callback != null) {
            animation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Here "this" is the anonymous listener, not the view.
                    callback.invoke(this);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
        }

        post(new AnimatorStarter(animation));
    }

    public int getXCellCount() {
        return getCellCount();
    }

    public int getYCellCount() {
        return getCellCount();
    }

    public void markCell(Position pos, CellState state) {
        BoardCell cell = getCells()[pos.rank][pos.file];

        cellPositions.put(cell, pos);

        // The state is applied only when rank + file is odd. For example, rank 2 and file 3 give 5
        // % 2 = 1, so the state is set. Rank 2 and file 2 are recorded in cellPositions but keep
        // their state.
        if (((pos.rank + pos.file) % 2) == 1) {
            cell.setState(state);
        }
    }

    public void resetCellStates() {
        Enumeration<BoardCell> en = cellPositions.keys();
        while (en.hasMoreElements()) {
            BoardCell cell = en.nextElement();

            // Each remembered cell goes back to None and its entry is dropped, so the next
            // markCell round starts empty.
            cell.setState(CellState.None);
            if (cellPositions.get(cell) != null) {
                cellPositions.remove(cell);
            }
        }
    }

    public void removeFigure(int x, int y, boolean withAnimation)
            throws Exception {
        if (x < 0 || x >= getCellCount() || y < 0 || y >= getCellCount())
            throw new Exception("Invalid positions.");

        CustomDraw figure = getFigures()[y][x];
        // movingFigure is cleared whenever it matches the slot's content, including before the
        // null check below.
        if (movingFigure == figure)
            movingFigure = null;

        if (figure == null)
            return;

        if (!withAnimation) {
            getFigures()[y][x] = null;
        } else {
            figure = getFigures()[y][x];

            // With animation, the figure stays in the grid during the 250 ms fade.
            // FigureClearListener then empties the slot only if the same figure is still there.
            final ObjectAnimator dropAnimator =
                    ObjectAnimator.ofInt(figure, "alpha", 255, 0);
            dropAnimator.setDuration(250);
            dropAnimator.addListener(new FigureClearListener(this, y, x, figure));

            post(new AnimatorStarter(dropAnimator));
        }
    }

    @Override
    public int getCellSize() {
        int cellSize = 0;

        if (!enabled) {
            cellSize = ((boardWidth - 4) / 8) * 8 / (getCellCount());
        } else {
            // The enabled layout reserves one extra cell's width for margins. Width 900 with 8
            // cells gives 900 / 9 = 100.
            cellSize = (boardWidth) / (getCellCount() + 1);
        }

        return cellSize;
    }

    /**
     * @return the cells
     */
    public BoardCell[][] getCells() {
        if (cells == null) {
            int[] dims = new int[]{getYCellCount(), getXCellCount()};
            cells = (BoardCell[][]) Array.newInstance(BoardCell.class, dims);
        }

        return cells;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Paint cells.
        drawCells(canvas);

        // Draw figures.
        drawFigures(canvas);
    }

    public int getFigureSize() {
        // The figure margin is taken from both sides. Cell size 100 gives margin 10 and figure
        // size 80.
        return getCellSize() - getFigureMarginSize() * 2;
    }

    public int getFigureMarginSize() {
        int figureMargin = getCellSize() / 10;

        return figureMargin;
    }

    public Paint getPositionsPaint() {
        Paint positionsPaint = new Paint();

        positionsPaint.setColor(Color.BLACK);
        positionsPaint.setTextSize(getPositionsFontSize());

        positionsPaint.setAntiAlias(true);
        positionsPaint.setFakeBoldText(true);
        positionsPaint.setStyle(Paint.Style.FILL);
        positionsPaint.setTextAlign(Paint.Align.LEFT);

        return positionsPaint;
    }

    public int getCellCount() {
        return 8;
    }

    public int getPositionsFontSize() {
        // Half the margin on one side; with margin 50 the labels use size 25.
        return getCellsMarginSize() / 2;
    }

    public void clearFigures() {
        int xCellCount = getXCellCount();
        int yCellCount = getYCellCount();

        for (int x = 0; x < xCellCount; x++)
            for (int y = 0; y < yCellCount; y++) {
                getFigures()[y][x] = null;
            }

        movingFigure = null;
    }

    /**
     * Recomputes pixel positions of all figures from their grid slots; onSizeChanged calls it
     * after a size change.
     */
    public void arrangeFigures() {
        int xCellCount = getXCellCount();
        int yCellCount = getYCellCount();

        for (int x = 0; x < xCellCount; x++)
            for (int y = 0; y < yCellCount; y++) {
                CustomDraw figure = getFigures()[y][x];
                if (figure == null)
                    continue;

                figure.arrange(columnToX(x), rowToY(y), getFigureSize());
            }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public boolean dispatchHoverEvent(MotionEvent event) {
        // Every hover action reaches super unchanged; the switch does not alter handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_MOVE:
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                break;
            default:
                break;
        }
        return super.dispatchHoverEvent(event);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Order matters: the paint, background bounds and cell rects depend on the new size, and
        // figures are re-arranged last using the new cell size.
        setBoardSize(w);

        positionsPaint = getPositionsPaint();

        if (background != null)
            background.setBounds(0, 0, boardWidth - 1, boardHeight - 1);

        layoutCells();

        arrangeFigures();

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When locked, events are not consumed and no square is reported.
        if (locked)
            return false;

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only a finger lift reports a square. Coordinates outside the grid, including the -1
            // from the leading margin, are filtered out below.
            int x = pixelToCell((int) event.getX());
            int y = pixelToCell((int) event.getY());

            if (touchListener != null && x >= 0 && x < getCellCount() && y >= 0 && y < getCellCount()) {
                touchListener.onSquareTouched(x, y);
            }
        }

        // Every other event is consumed and triggers a redraw.
        invalidate();

        return true;
    }
}
