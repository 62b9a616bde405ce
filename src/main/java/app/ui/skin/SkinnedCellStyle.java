/*
 * Board cell drawn with skin images, choosing a drawable and an outline paint for each CellState.
 * The constructor loads mutated drawables from the skin; only dark cells get the highlight,
 * bright-border and cursor images. setRect gives every loaded drawable the same bounds, and
 * setState swaps currentDrawable and the paint to match the state. Calling mutate() keeps bounds
 * changes on these drawables from affecting other users of the same resource.
 */
package app.ui.skin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.resources.CellState;
import app.game.dialogs.BoardCell;
import app.common.util.ActivityHelper;

public class SkinnedCellStyle extends BoardCell {
    public Drawable dimmedDrawable = null;
    public Drawable yellowDrawable = null;    
    public Drawable whiteDrawable = null;    
    // An ordinary cell stylized via skin
    public SkinnedCellStyle(Context context, Skin skin, boolean dark) {
        // 1dp converted to pixels; the max below keeps the result at least 1px.
        int _thickness = (int)ActivityHelper.dpToPx(1, context);
        // a 2px line is drawn 3px wide
        if (_thickness == 2) {
           _thickness = 3;
        }

        thickness = Math.max(1, _thickness);

        if (dark) {
            currentDrawable = context.getResources().getDrawable(skin.cellBackground).mutate();
            // Dimmed and current start as the same object, so the None state shows the plain cell
            // background.
            dimmedDrawable = currentDrawable;
            whiteDrawable = context.getResources().getDrawable(skin.borderLight).mutate();                  
            Resources resources = context.getResources();
            // A yellowCell of 0 falls back to the plain cell background.
            yellowDrawable = resources.getDrawable((skin.yellowCell == 0) ? skin.cellBackground : skin.yellowCell).mutate();  
            cursorDrawable = context.getResources().getDrawable(skin.borderDark).mutate();
        }
        else if (skin.lightCell > 0) {
            currentDrawable = context.getResources().getDrawable(skin.lightCell).mutate();
            dimmedDrawable = currentDrawable;
        }

        setState(CellState.None);
    }

    @Override
    public void setRect(Rect bounds) {
        // Bounds are applied to drawables only when a current drawable exists; the bounds field is
        // stored in every case.
        if (currentDrawable != null) {
            if (dimmedDrawable != null) {
                dimmedDrawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
            }

            if (whiteDrawable != null) {
                whiteDrawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
            }

            if (yellowDrawable != null) {
                yellowDrawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
            }           

            if (cursorDrawable != null) {
                cursorDrawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
            }
        }   

        this.bounds = bounds;
    }

    @Override
    public void setState(CellState state) {
        this.state = state;
        // Example: Cooldown uses a white stroke of thickness px and whiteDrawable; on a light cell
        // whiteDrawable is null, so currentDrawable becomes null. States other than these four
        // change only the state field.
        switch (state) {
            case None:
                paint.setColor(Color.BLACK);
                paint.setStrokeWidth(1);
                paint.setStyle(Paint.Style.STROKE);
                currentDrawable = dimmedDrawable;
                break;
            case Cooldown:
                paint.setColor(Color.WHITE);
                paint.setStrokeWidth(thickness);
                paint.setStyle(Paint.Style.STROKE);
                currentDrawable = whiteDrawable;
                break;
            case BestMoveStart:
                paint.setColor(Color.YELLOW);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(thickness);
                currentDrawable = yellowDrawable;
                break;
            case Selected:
                // Selected leaves the colour and style as they were and sets stroke width 0, which
                // Paint draws as a hairline.
                paint.setStrokeWidth(0);
                currentDrawable = cursorDrawable;
                break;
        }
    }
}
