/*
 * Draws a game board by blitting one bitmap tile held by an attached GridLabelRenderer, which the
 * view asks to rebuild with its size, margin, cell size, rotation and enabled state. The view
 * measures itself square from the available width. A size change stores that width as the board
 * size and triggers a redraw. Rotation turns the whole view 180 degrees and then redraws. The
 * renderer's tile fields must be ready before onDraw can show anything.
 */
package app.game.board;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class BoardView extends View {

 public BoardView(Context context)
 {
  super(context);
 }

 public BoardView(Context context,AttributeSet attrs)
 {
  super(context,attrs);
 }

 public BoardView(Context context,AttributeSet attrs,int defStyle)
 {
  super(context,attrs,defStyle);
 }

 public boolean locked=false;
 public GridLabelRenderer renderer=null;
 public boolean enabled=true;
 public int boardWidth=480,boardHeight=480;
 public boolean rotated=false;

 public void updateRenderer()
 {
  // The board is always drawn from origin 0,0, so a 480-pixel board spans 0..480 on both axes with
  // margin and cell size both 1 as this class supplies them.
  if(renderer!=null) renderer.drawBoard(0,0,boardWidth,boardHeight,getCellsMarginSize(),getCellSize(),rotated,enabled);
 }

 public void setBoardSize(int pixels)
 {
  boardWidth=boardHeight=pixels;
 }

 @TargetApi(Build.VERSION_CODES.HONEYCOMB)
 public void setRotated(boolean flag)
 {
  // Returns early when the flag is unchanged, so the renderer is not rebuilt for no change.
  if(flag==rotated) return;

  try
  {
   // View.setRotation needs API level 11; if it throws, the catch leaves rotated and the renderer
   // as they were.
   if(flag) setRotation(180); else setRotation(0);
   rotated=flag;
   updateRenderer();

 } catch(Exception ex){ }
 }

 public void reset()
 {
 }

 @Override
 public void onDraw(Canvas canvas)
 {
  if(renderer!=null)
  {
   // Prefer the cached tile when enabled, otherwise fall back to the base tile
   ResourceBitmap tileResource;
   // The overlay tile is used only while renderer.dirty is true and overlayTile is non-null; every
   // other case falls back to the base tile.
   if(!renderer.dirty||(tileResource=renderer.overlayTile)==null)
   {
    ResourceBitmap baseTile=renderer.baseTile;
    // Draws nothing when the base tile is missing or its bitmap has been recycled.
    if(baseTile==null||baseTile.bitmap.isRecycled()) return;
    tileResource=renderer.baseTile;
   }
   canvas.drawBitmap(tileResource.bitmap,renderer.offsetX,renderer.offsetY,renderer.paint);
  }
 }

 public boolean isSquare(){return true;}

 public int getCellSize(){return 1;}

 public int getCellsMarginSize(){return 1;}

 @Override
 public void onMeasure(int widthMeasureSpec,int heightMeasureSpec)
 {
  if(isSquare())
  {
   // Obligar a que el tamaño del board sea cuadrado
   int width=View.MeasureSpec.getSize(widthMeasureSpec);
   // The height spec is ignored.
   int height=width;
   setMeasuredDimension(width,height);
  }
  else
  {super.onMeasure(widthMeasureSpec,heightMeasureSpec);}
 }

 @Override
 public void onSizeChanged(int width,int height,int oldw,int oldh)
 {
  // Only the width feeds the square board size, matching onMeasure.
  setBoardSize(width);
  updateRenderer();
  super.onSizeChanged(width,height,oldw,oldh);
 }
}
