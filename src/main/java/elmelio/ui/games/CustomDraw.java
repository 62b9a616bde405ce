/*
 * Wraps one bitmap as a Drawable that is drawn scaled into its bounds. The Invalidate setters and
 * setAlpha move or fade it and repaint the owner view. arrange and setTop only change the bounds
 * and leave the repaint to the caller.
 */
package elmelio.ui.games;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.game.board.ResourceBitmap;

// A piece image drawn by a board view; the setters are the properties its animators change
public class CustomDraw extends Drawable {
    public final View owner;
    public final ResourceBitmap image;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public CustomDraw(View owner, int drawableRes) {
        this.owner = owner;
        image = new ResourceBitmap(owner, drawableRes);
    }

    public void arrange(int left, int top, int size) {
        setBounds(left, top, left + size, top + size);
    }

    /**
     * Width, top and bottom are kept, so only the horizontal position moves.
     */
    public void setLeftInvalidate(int left) {
        Rect bounds = getBounds();
        setBounds(left, bounds.top, left + bounds.width(), bounds.bottom);
        owner.invalidate();
    }

    public void setTopInvalidate(int top) {
        setTop(top);
        owner.invalidate();
    }

    /**
     * Keeps the height: bounds (10,20,50,60) with setTop(30) become (10,30,50,70).
     */
    public void setTop(int top) {
        Rect bounds = getBounds();
        setBounds(bounds.left, top, bounds.right, top + bounds.height());
    }

    @Override
    public void draw(Canvas canvas) {
        // A null source rectangle draws the whole bitmap, scaled to the bounds.
        canvas.drawBitmap(image.bitmap, null, getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        owner.invalidate();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
