/*
 * Square board view whose cells are outlined cells shaded by row-plus-column parity, with labels
 * always hidden. Rotating flips the whole view by 180 degrees, then rebuilds the renderer, the
 * cell rectangles and the figure positions, in that order.
 */
package elmelio.american.checkers;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;

import app.billing.flow.OutlinedCellStyle;
import app.billing.flow.SkinPresets;
import app.game.dialogs.BoardCell;
import app.ui.skin.Skin;
import app.ui.skin.SkinnedBoardView;

public class AmChBoardView extends SkinnedBoardView
{
    public AmChBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AmChBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmChBoardView(Context context) {
        super(context);
    }

    @Override
    public BoardCell createCell(Context context, int row, int col)
    {
        // Parity gives the checkerboard pattern: (0,0) is light, while (0,1) and (1,0) are dark.
        boolean dark = (row + col) % 2 == 1;
        return new OutlinedCellStyle(context, dark);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setRotated(boolean rotated) {

    	// Asking for the current state returns early, which skips a needless re-layout.
    	if (rotated == this.rotated)
    		return;

    	try {
    		if (rotated)
    			this.setRotation(180f);
    		else
    			this.setRotation(0f);

            // The flag is set only after setRotation succeeds, so a swallowed exception leaves
            // rotated unchanged.
            this.rotated = rotated;
            this.updateRenderer();
            this.layoutCells();
            this.arrangeFigures();
    	} catch(Exception e) {}
    }

    @Override
    public void reset()
    {
    	super.reset();
    }

    @Override
    public boolean isLabelsVisible() {
        return false;
    }

    @Override
    public void layoutCells()
	{   	
    	final int cellSize = getCellSize();
		final int cellsMarginSize = getCellsMarginSize();
		final int cellCount = getCellCount();
		final int cellsMarginedSize = cellSize + cellsMarginSize;

			if (boardDrawable != null)
			{
				// For 8 cells of 50 px with a 10 px margin, the bounds run from 10 to 409.
				int bmax = cellCount * cellSize + cellsMarginSize - 1;
				boardDrawable.setBounds(cellsMarginSize, cellsMarginSize, bmax, bmax);
			}

			for (int x = 0; x < cellCount; x++)
			{
				for (int y = 0; y < cellCount; y++)
				{
					// Each rect is one cellSize square, offset by the margin.
					Rect r = new Rect(
							x * cellSize + cellsMarginSize,
							y * cellSize + cellsMarginSize,
							x * cellSize + cellsMarginedSize,
							y * cellSize + cellsMarginedSize);

					// Cells are indexed [row][column], so y picks the row and x picks the column.
					getCells()[y][x].setRect(r);
				}
			}
	}
    
    @Override
    public Skin getSettingsSkin() {
        return SkinPresets.getInstance(getContext()).getSkin();
    }
}
