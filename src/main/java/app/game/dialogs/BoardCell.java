package app.game.dialogs;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.resources.CellState;

// One square of a board view: its bounds, its state and how it is drawn in that state
public class BoardCell {
    public CellState state = CellState.None;
    public Paint paint = new Paint();
    public Rect bounds = new Rect();
    public Drawable currentDrawable = null;
    public Drawable cursorDrawable = null;
    public int thickness = 1;

    public void setState(CellState state) {
        this.state = state;
    }

    public void setRect(Rect bounds) {
        this.bounds = bounds;
    }

    public void drawCell(Canvas canvas) {
        if (currentDrawable != null) {
            currentDrawable.setBounds(bounds);
            currentDrawable.draw(canvas);
        }
        canvas.drawRect(bounds, paint);
    }
}
