/*
 * Board view whose figures, board background and cells come from a Skin, which a subclass provides
 * by overriding getSettingsSkin. getSkin caches that skin. applySettings compares a fresh skin
 * against the cache and, when they differ, rebuilds the renderer, cells and figures in that order.
 * createDrawable maps each piece's king flag and colour to one of four skin images.
 */
package app.ui.skin;

import android.content.Context;
import android.util.AttributeSet;

import app.board.Board;
import app.board.Piece;
import app.model.Color;
import app.model.Position;
import app.game.dialogs.BoardCell;
import app.game.board.GridLabelRenderer;

import elmelio.ui.games.CustomDraw;

public class SkinnedBoardView extends BoardView {
    /**
     * Last skin used; null until getSkin or applySettings fills it.
     */
    public Skin cachedSkin = null;

    public SkinnedBoardView(Context context) {
        super(context);
    }

    public SkinnedBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinnedBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isLabelsVisible() {
        return true;
    }

    public boolean isAlphaNumericLabels() {
        return true;
    }

    public boolean isMirrored() {
        return false;
    }

    @Override
    public CustomDraw createDrawable(Piece piece) {
        // King pieces use the skin's queen images; all other pieces use the checker images.
        if (piece.king) {
            if (piece.color == Color.BLACK) {
                return new CustomDraw(this, getSkin().blackQueen);
            }
            else {
                return new CustomDraw(this, getSkin().whiteQueen);
            }
        }
        else {
            if (piece.color == Color.BLACK) {
                return new CustomDraw(this, getSkin().blackChecker);
            }
            else {
                return new CustomDraw(this, getSkin().whiteChecker);
            }
        }
    }

    public Skin getSettingsSkin() {
        // Because the base method throws, getSkin, reset and createDrawable all need a subclass
        // override before they run.
        throw new RuntimeException("Not overriden method");
    }  

    public Skin getSkin() {
        if (cachedSkin == null) {
            cachedSkin = getSettingsSkin();
        }

        return cachedSkin;
    }

    @Override
    public void reset() {
        // The shared tile cache is recycled before the renderer is rebuilt with the current skin's
        // images.
        GridLabelRenderer.recycleTiles();
        renderer = new GridLabelRenderer(this, getSkin().boardBackground, 
           getSkin().lightCell, getSkin().cellBackground, getCellCount(), true, isLabelsVisible(), isAlphaNumericLabels(), isMirrored());
    }

    public void setShowFrame(boolean landscape) {
        if (renderer != null) {
            // The frame is switched only when the skin defines a portrait board (a positive ID);
            // otherwise the background stays as it is.
            if (getSkin().portraitBoard > 0) {
                int boardId = landscape ? getSkin().boardBackground : getSkin().portraitBoard;
                renderer.baseTile.setResourceId(boardId);
            }
        }

        // enabled follows landscape. Cell layout, figure positions, the renderer and the label
        // font size are then recomputed before the redraw.
        enabled = landscape;
        layoutCells();
        arrangeFigures();
        updateRenderer();
        positionsPaint.setTextSize(getPositionsFontSize());

        invalidate();
    }

    // Recreates every cell for the current skin, keeping its state and registered position
    public void rebuildCells(Context context) {
        BoardCell oldCell = null;
        int width = getXCellCount();
        int height = getYCellCount();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                oldCell = getCells()[y][x];
                // createCell takes the row first, then the column.
                BoardCell cell = createCell(context, y, x);       
                if (oldCell != null) {
                    cell.setState(oldCell.state);
                    // Moves the registered position from the old cell object to its replacement,
                    // so lookups keyed by the new cell still find it.
                    if (cellPositions.get(oldCell) != null) {
                        cellPositions.remove(oldCell);
                        cellPositions.put(cell, new Position(x, y));
                    }
                }

                getCells()[y][x] = cell;
            }
        }
    }

    public boolean applySettings(Board board) {
        Skin current = getSettingsSkin();
        // Compares references: only a different Skin object triggers a rebuild. Returns true after
        // rebuilding and false when the skin is unchanged.
        if (cachedSkin != current) {
            cachedSkin = current;
            GridLabelRenderer.recycleTiles();
            // The renderer is rebuilt before the cells are, and the cells are laid out before the
            // figures are replaced.
            reset();
            renderer.baseTile.setResourceId(getSkin().boardBackground);
            updateRenderer();
            rebuildCells(getContext());
            layoutCells();
            if (board != null) {
                try {
                    // Figures are cleared first because setBoard only adds figures for occupied
                    // squares. Exceptions are printed, and the view is still invalidated and
                    // reports true.
                    clearFigures();
                    setBoard(board);                    
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            invalidate();            
            return true;
        }

        return false;
    }
}
