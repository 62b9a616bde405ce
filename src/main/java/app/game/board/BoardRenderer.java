/*
 * Holds board drawing state: a paint, a pixel offset, a base tile built from the view and
 * background value, and an optional overlay tile that setOffset moves and resizes together.
 */
package app.game.board;

import android.graphics.Paint;
import android.view.View;

public class BoardRenderer {
	public Paint paint;
	public int offsetX;
	public int offsetY;
	public ResourceBitmap baseTile;
	public  ResourceBitmap overlayTile;
	public boolean dirty;

	public BoardRenderer(View view, int background) {
		paint = null;
		offsetX = 0;
		offsetY = 0;
		baseTile = new ResourceBitmap(view, background);
		overlayTile = null;
		dirty = false;
	}
	
	/**
	 * Both tiles get the same width and height; the overlay, null after construction, is skipped
	 * until assigned.
	 */
	public void setOffset(int x, int y, int width, int height) {
		offsetX = x;
		offsetY = y;
		if(baseTile != null) baseTile.resize(width, height);
		if(overlayTile != null) overlayTile.resize(width, height);
	}
}
