/*
 * Paints a square board of alternating cell bitmaps onto the base tile's bitmap, then optionally
 * writes coordinate labels in the border. drawBoard walks the cells row by row and picks a bitmap
 * by checkerboard parity. For each cell it can also draw a cursor, a grid outline and a number
 * through drawCellNumber. It then draws edge labels through drawLabel, drawLabelScaled, drawText
 * or drawTextScaled, chosen by labelMode and mirrored. The two cell bitmaps are static, so every
 * instance shares them until recycleTiles frees them.
 */
package app.game.board;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.view.View;
import common.util.GridMath;

public class GridLabelRenderer extends BoardRenderer {
	public int rowCount;
	public int columnCount;
	/**
	 * Shared by every instance; the first constructor given a positive resource id loads it, and
	 * recycleTiles clears it so the next constructor reloads.
	 */
	public static ResourceBitmap whiteCell ;
	public static ResourceBitmap blackCell ;
	public Paint  gridPaint;
	public Paint blackTextPaint;
	public Paint greyTextPaint;
	public Paint  cursorPaint;
	/**
	 * When true, grid outlines are drawn only around reverse-parity cells instead of around every
	 * cell.
	 */
	public boolean alternateBorder = false;
	public boolean mirrored = false;
	public boolean rotated = false;
	/**
	 * Swaps which checkerboard parity gets the black cell bitmap.
	 */
	public  boolean invertParity = false;
	public boolean reverseOrder = false;

	public LabelMode labelMode;
	/**
	 * The constructor only ever picks NO, ALPHA_NUMERIC or NUMERIC, so CELL_NUMERIC takes effect
	 * only when labelMode is assigned directly.
	 */
	public enum LabelMode {
		NO,
		ALPHA_NUMERIC,
		NUMERIC,
		CELL_NUMERIC
	}


	
	/**
	 * Rows and columns both take cellCount, so the board is always square; showLabels false wins
	 * over alpha when choosing labelMode.
	 */
	public GridLabelRenderer(View view, int background, int whiteCellResId, int blackCellResId, int cellCount,
			boolean drawGrid, boolean showLabels, boolean alpha, boolean mirrored) {
		
		super(view, background);
		rowCount = cellCount;
		columnCount = cellCount;
		paint = null;

		labelMode = (showLabels == false) ? LabelMode.NO : alpha ? LabelMode.ALPHA_NUMERIC : LabelMode.NUMERIC;
		this.mirrored = mirrored;
		baseTile.forceRedraw = true;
		// A later instance with different resource ids keeps the bitmaps already loaded, because
		// loading happens only while the static field is null.
		if (whiteCell == null && whiteCellResId > 0)
			whiteCell = new ResourceBitmap(view, whiteCellResId);
		
		if (blackCell == null && blackCellResId > 0)
			blackCell = new ResourceBitmap(view, blackCellResId);
		
		// Without drawGrid, gridPaint stays null and drawBoard skips every outline.
		if(drawGrid) {
			gridPaint = new Paint();
			gridPaint.setColor(0xff000000);
			gridPaint.setStrokeWidth(1);
	        gridPaint.setStyle(Style.STROKE);
		}
		
		blackTextPaint = new Paint();
		blackTextPaint.setColor(0xff000000);
		blackTextPaint.setAntiAlias(true);
		blackTextPaint.setFakeBoldText(true);
		blackTextPaint.setStyle(Style.FILL);
		blackTextPaint.setTextAlign(Align.LEFT);
		

		greyTextPaint = new Paint();
		greyTextPaint.setColor(0xbbffffff);
		greyTextPaint.setAntiAlias(true);
		greyTextPaint.setFakeBoldText(true);
		greyTextPaint.setStyle(Style.FILL);
		greyTextPaint.setTextAlign(Align.LEFT);
		
	}
	
	

	/**
	 * The rotated argument is copied into the field before any cell is drawn, because
	 * drawCellNumber reads the field rather than a parameter.
	 */
	public void drawBoard(int x, int y, int width, int height, int border, int cellSize, boolean rotated, boolean showLabels) {
		offsetX = x;
		offsetY = y;
		
		if(baseTile != null) baseTile.resize(width, height);
		if(overlayTile != null) overlayTile.resize(width, height);
		
		this.rotated = rotated;
		
		Canvas canvas = new Canvas(baseTile.bitmap);
		int w = columnCount;
		int ih = rowCount;
		
		// Cell numbers need fontSize above 11, so cellSize must be at least 60: 60/5 gives 12,
		// while 55/5 gives 11 and shows no numbers.
		int fontSize = cellSize/5;
		greyTextPaint.setTextSize(fontSize);
		
		if(whiteCell != null) whiteCell.resize(cellSize, cellSize);
		if(blackCell != null) blackCell.resize(cellSize, cellSize);

		// Counts numbered cells in row-major order, starting at 1.
		int counter = 1;
		for (int i = 0; i < ih; ++i) {
			for (int j = 0; j < w; ++j) {

				// Cells whose row and column sum to an odd number are reverse parity unless
				// invertParity flips the test.
				boolean reverseParity = (((i+j) % 2) == 1)? true: false;
				
				if(invertParity) {
					reverseParity = (((i+j) % 2) == 0)? true: false;
				}
				
				int x2 = border + (j * cellSize) ;
				int y2 = border + (i * cellSize) ;
				// In both branches the numbered cells are the ones with an odd row plus column,
				// whatever invertParity says, so the numbering pattern stays fixed.
				if (reverseParity == true) {
					if (blackCell != null)
						canvas.drawBitmap(blackCell.bitmap, x2, y2, paint);
					
					// Marks the anti-diagonal where i+j equals w-1, for example (0,7), (1,6) and
					// so on on an 8-column board, but only on cells that take this branch.
					boolean lastMove = ((i+j) == (w - 1))? true: false;
					if(cursorPaint != null && lastMove) {
						canvas.drawRect(x2, y2, x2 + cellSize - 1, y2 + cellSize - 1, cursorPaint);
					}
					
					if(!invertParity && labelMode == LabelMode.CELL_NUMERIC && fontSize > 11) {

						int number = !reverseOrder ? counter : 1 * GridMath.lastIndex(w, ih, 2, 1) - counter ;
						// Passes the baseline one font height below the cell top, so the number
						// sits in the cell's upper-left corner.
						drawCellNumber(canvas, number, x2, y2 + fontSize, w) ;
						++counter;
					}
				} else {
					if (whiteCell != null)
						canvas.drawBitmap(whiteCell.bitmap, x2, y2, paint);
					
					if(invertParity && labelMode == LabelMode.CELL_NUMERIC && fontSize > 11) {

						int number = !reverseOrder ? counter : 1 * GridMath.lastIndex(w, ih, 2, 1) - counter ;
						drawCellNumber(canvas, number, x2, y2 + fontSize, w) ;
						++counter;
					}
				}
				if(gridPaint != null) {
					// Each outline is two rectangles, one inset and one a pixel larger, which
					// gives a two-pixel border.
					if(alternateBorder) {
						if (reverseParity == true) {
							canvas.drawRect(new Rect(x2, y2, x2 + cellSize - 1, y2 + cellSize - 1), gridPaint);
							canvas.drawRect(new Rect(x2 - 1, y2 - 1, x2 + cellSize, y2 + cellSize), gridPaint);
						}
					} else {
						canvas.drawRect(new Rect(x2, y2, x2 + cellSize - 1, y2 + cellSize - 1), gridPaint);
						canvas.drawRect(new Rect(x2 - 1, y2 - 1, x2 + cellSize, y2 + cellSize), gridPaint);
					}
				}
			}
		}

		
		if(showLabels && labelMode != LabelMode.NO) {
			int w2 = columnCount;
			int ih2 = rowCount;

			if(labelMode == LabelMode.ALPHA_NUMERIC) {
				
				boolean mirror = mirrored;
				int fontSize2 = border/2;
				
				blackTextPaint.setTextSize(fontSize2);

				int dX = fontSize2/3;
				int dY = fontSize2/2;
				int shift = cellSize/10;
				
				// Incremented before first use, so the first column is labelled 'A'.
				char c = 64;
				
				// With border 40, fontSize2 is 20 and the top letters' baseline sits at 27; the
				// bottom ones repeat that offset below the board.
				int verticalAxisOffset = fontSize2 * 27/20;
				int verticalAxisOffset2 = height - border + 1 + verticalAxisOffset;

				for (int j = 0; j < w2; ++j) {
					c++;
					String str = Character.toString(c) ;
					
					int cX = border + (j * cellSize) - shift;
					int cY = verticalAxisOffset;
					int cY2 = verticalAxisOffset2;

					int posX = cX + cellSize/2;
					
					if(mirror) {
						drawLabelScaled(canvas, str, posX, cY, dX, dY, rotated, fontSize2);
						drawLabelScaled(canvas, str, posX, cY2, dX, dY, rotated, fontSize2);
					} else {

						drawTextScaled(canvas, str, posX, cY, dX, dY, rotated, fontSize2);
						drawTextScaled(canvas, str, posX, cY2, dX, dY, rotated, fontSize2);
					}
				}

				for (int i = 0; i < ih2; ++i) {
					// Rows count down, so the top row gets rowCount and the bottom row 1.
					String str = Integer.toString(ih2 - i);
					
					int cX = border/ 3 ;
					
					int posX = cX;
					// Centres the label on the row by adding half the cell and half the font
					// height to the row's top.
					int posY = border + (i * cellSize) + (cellSize + fontSize2)/2;
					int posX2 = width - border + cX;
					if(mirror) {
						drawLabelScaled(canvas, str, posX, posY, dX, dY, rotated,fontSize2);
						drawLabelScaled(canvas, str, posX2, posY, dX, dY, rotated,fontSize2);
					} else {
						drawTextScaled(canvas, str, posX, posY, dX, dY, rotated,fontSize2);
						drawTextScaled(canvas, str, posX2, posY, dX, dY, rotated,fontSize2);
					}
				}
				
				
			} else if (labelMode == LabelMode.NUMERIC) {
				boolean mirror = mirrored;
				// Mirrored numbering reverses each run of numbers, so odd columns get descending
				// top labels and even columns get bottom labels.
				if(mirror) {
					int fontSize2 = border/2;
					
					blackTextPaint.setTextSize(fontSize2);
	
					int dX = fontSize2/3;
					int dY = fontSize2/2;
					int shift = cellSize/10;
					
					for (int j = 0; j < w2; ++j) {
						
						// On a 10-column board, j=1 gives 5, j=3 gives 4 and j=9 gives 1.
						int _j = (w2 - j)/2 + 1;
						String str = Integer.toString(_j );
						
						// For a 10x10 board the base is 45, so j=0 (_j 6) gives 50 and j=8 (_j 2)
						// gives 46.
						int n_j = (w2 * ih2/2 - w2/2) + _j - 1;
						String str2 = Integer.toString(n_j);
						
						int cX = border + (j * cellSize) - shift;
						int cY = (int) (fontSize2 * 1.5);
						int cY2 = width - border + cY;
						
						int posX = cX + cellSize/2;
						// Odd columns are labelled at the top and even columns at the bottom,
						// never both.
						int posY = j % 2 == 1 ? cY: cY2 ;
						
						String text = j % 2 == 1 ? str: str2;
						drawLabel(canvas, text, posX, posY, dX, dY, rotated);
					}
	
					for (int i = 0; i < ih2; ++i) {
						
						// Simplifies to (i-1)*ih2/2 + w2; on 10x10, i=1 gives 10 and i=3 gives 20,
						// and these go on the left edge.
						int _i = (i-1) * ih2/2 + ( w2/2) + 1 + ( w2/2) - 1;
						String str = Integer.toString(_i );
						
						int _i2 = i * ih2/2 + (w2/2 - w2/2)  + 1;
						String str2 = Integer.toString(_i2);
						
						int cX = border/ 3 ;
						int cX1 = border/ 4 ;
						int cY = border + (i * cellSize) + (cellSize + fontSize2)/2;
						int cX2 = width - border + cX;
						int cX3 = width - border + cX1;
						
						// Odd rows are labelled on the left, even rows on the right, and labels of
						// more than one digit start border/4 in instead of border/3 to fit.
						int posX = i % 2 == 1 ? str.length() != 1 ? cX1 : cX: str2.length() != 1 ? cX3 : cX2;
						int posY = cY;

						String text = i % 2 == 1 ? str: str2;

						drawLabel(canvas, text, posX, posY, dX, dY, rotated);
						
					}
				} else {
					int fontSize2 = border/2;

					blackTextPaint.setTextSize(fontSize2);
					
					int dX = fontSize2/3;
					int dY = fontSize2/2;
					int shift = cellSize/10;

					for (int j = 0; j < w2; ++j) {
						// These match drawBoard's numbering on 10x10: top labels on columns 1, 3 …
						// 9 read 1 to 5, and bottom labels on columns 0 … 8 read 46 to 50.
						int _j = j/2;
						String str = Integer.toString(_j + 1);
						
						int n_j = (w2 * ih2 - w2)/2 + 1 + _j;
						String str2 = Integer.toString(n_j);
						
						int cX = border + (j * cellSize) - shift;
						int cY = (int) (fontSize2 * 1.5);
						int cY2 = width - border + cY;
						
						int posX = cX + cellSize/2;
						int posY = j % 2 == 1 ? cY: cY2 ;
						
						String text = j % 2 == 1 ? str: str2;
						drawText(canvas, text, posX, posY, dX, dY, rotated);
					}

					for (int i = 0; i < ih2; ++i) {
						// On 10x10, row 1 starts at 6 on the left and row 0 ends at 5 on the right
						// (i=0 gives 5), which matches the first and last numbered cell of each
						// row.
						int _i = (i-1) * ih2/2 + w2/2 + 1;
						String str = Integer.toString(_i );
						
						int _i2 = i * ih2/2 + w2/2 ;
						String str2 = Integer.toString(_i2);
						
						int cX = border/ 3 ;
						int cX1 = border/ 4 ;
						int cY = border + (i * cellSize) + (cellSize + fontSize2)/2;
						int cX2 = width - border + cX;
						int cX3 = width - border + cX1;
						
						int posX = i % 2 == 1 ? str.length() != 1 ? cX1 : cX: str2.length() != 1 ? cX3 : cX2;
						int posY = cY;

						String text = i % 2 == 1 ? str: str2;

						drawText(canvas, text, posX, posY, dX, dY, rotated);
					}
				}
			}
		}
	}

	
	/**
	 * Draws a cell number at baseline y with greyTextPaint, flipping it horizontally when mirrored
	 * and turning it upside down when rotated, with each transform undone through save and
	 * restore.
	 */
	public void drawCellNumber(Canvas canvas, int number, int x, int y, int columns) {
		if(mirrored) {
			float fontSize = greyTextPaint.getTextSize();
			// numbers run in blocks of half a row; reverse the order inside each block
			int blockSize = columns/2;
			// With 10 columns, number 1 maps to 5 and 5 to 1; number 6 falls in block 1 with
			// offset 10 and maps to 10.
			int block = (number - 1)/blockSize ;
			int offset = block * blockSize * 2;
			int mirroredNumber = columns/2 -number + 1 + offset;
			String text = Integer.toString(mirroredNumber);
			int textLength = text.length();

			canvas.save();
			
			if(rotated) {
				canvas.rotate(180f, (textLength * fontSize /3) + (float) x, (float) y - 40 * fontSize /100);
			}
			
			// The mirror pivot moves further right for two-digit numbers, for example 7.2 instead
			// of 3.6 at font size 12, so the flipped text stays over the cell.
			canvas.scale(-1, 1, (float) x + ((float) fontSize * 3) / (mirroredNumber > 9 ? 5 : 10), y);
			canvas.drawText(text, x, y, greyTextPaint);
			canvas.restore();
			
		} else {

			if(rotated) {
				float fontSize = greyTextPaint.getTextSize();
				String text = Integer.toString(number);
				int textLength = text.length();

				canvas.save();
				canvas.rotate(180f, (textLength * fontSize /3) + (float) x, (float) y - 40 * fontSize /100);
				canvas.drawText(text, x, y, greyTextPaint);
				canvas.restore();
			} else {
				String text = Integer.toString(number);
				canvas.drawText(text, x, y, greyTextPaint);	
			}
		}
	}
	
	/**
	 * Frees both shared bitmaps for every instance, so no instance should draw again until a
	 * constructor has reloaded them.
	 */
	public static void recycleTiles() {
		if(whiteCell != null) {
			if(whiteCell.bitmap != null)
				whiteCell.bitmap.recycle();
			whiteCell = null;
		}
		if(blackCell != null) {
			if(blackCell.bitmap != null)
				blackCell.bitmap.recycle();
			blackCell = null;
		}
	}
	
	/**
	 * Draws a horizontally flipped label with blackTextPaint; the pivot offsets come from
	 * greyTextPaint's size, the cell-number font that drawBoard set.
	 */
	public void drawLabel(Canvas canvas, String text, int posX, int posY, int dx, int dy, boolean rotated) {

		canvas.save();
		
		if(rotated) {
			canvas.rotate(180f, posX + (float) dx, posY - (float) dy);
					
			if(text.length() == 1) {
				canvas.scale(-1, 1, (float) posX + greyTextPaint.getTextSize() * 3 / 10, posY);
			} else {
				canvas.scale(-1, 1, (float) posX + greyTextPaint.getTextSize() * 3 / 7, posY);
			}
		} else {
			if(text.length() == 1) {
				canvas.scale(-1, 1, (float) posX + greyTextPaint.getTextSize() * 3 / 7, posY);
			} else {
				canvas.scale(-1, 1, (float) posX + greyTextPaint.getTextSize() * 30 / 45, posY);	
			}
		}

		canvas.drawText(text, posX, posY, blackTextPaint);
		canvas.restore();
	}
	
	/**
	 * Works like drawLabel, but when rotated it lifts the baseline by 32% of scale, which is 6.4
	 * pixels at scale 20.
	 */
	public void drawLabelScaled(Canvas canvas, String text, int posX, int posY, int dx, int dy, boolean rotated, float scale) {
		
		canvas.save();

		if(rotated) {
			canvas.rotate(180f, posX + (float) dx, posY - (float) dy);
			if(text.length() == 1) {
				canvas.scale(-1, 1, (float) posX + greyTextPaint.getTextSize() * 3 / 10, posY);
			} else {
				canvas.scale(-1, 1, (float) posX + greyTextPaint.getTextSize() * 3 / 7, posY);
			}
			canvas.drawText(text, posX, posY - scale * 32 / 100, blackTextPaint);
		} else {
			if(text.length() == 1) {
				canvas.scale(-1, 1, (float) posX + greyTextPaint.getTextSize() * 3 / 7, posY);
			} else {
				canvas.scale(-1, 1, (float) posX + greyTextPaint.getTextSize() * 30 / 45, posY);	
			}
			canvas.drawText(text, posX, posY, blackTextPaint);
		}
		canvas.restore();
	}
	
	/**
	 * Draws an unflipped label; when rotated, labels of more than one character shift left by
	 * three sevenths of the cell-number font size to stay centred after the turn.
	 */
	public void drawText(Canvas canvas, String text, int posX, int posY, int dx, int dy, boolean rotated) {

		if(rotated) {
			canvas.save();
			canvas.rotate(180f, posX + (float) dx, posY - (float) dy);
			if(text.length() == 1) {
				canvas.drawText(text, posX , posY, blackTextPaint);
			} else {
				canvas.drawText(text, posX - greyTextPaint.getTextSize() * 3 / 7, posY, blackTextPaint);
			}
			canvas.restore();
		} else {
			canvas.drawText(text, posX, posY, blackTextPaint);
		}
	}

	/**
	 * Like drawText, but every offset comes from scale instead of a paint's size: at scale 20 a
	 * longer label moves left about 8.6 pixels, and the baseline rises 6.4.
	 */
	public void drawTextScaled(Canvas canvas, String text, int posX, int posY, int dx, int dy, boolean rotated, float scale) {

		if(rotated) {
			canvas.save();
			canvas.rotate(180f, posX + (float) dx, posY - (float) dy);
			if(text.length() == 1) {
				canvas.drawText(text, posX , posY - scale * 32 / 100, blackTextPaint);
			} else {
				canvas.drawText(text, posX - 3 * scale / 7, posY - scale * 32 / 100, blackTextPaint);
			}
			canvas.restore();
		} else {
			canvas.drawText(text, posX, posY, blackTextPaint);
		}
	}
}
