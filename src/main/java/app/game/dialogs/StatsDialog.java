/*
 * Dialog built from a stats layout and background, with static helpers that append styled TextView
 * cells to a TableRow.
 */
package app.game.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TableRow;
import android.widget.TextView;
import app.resources.BaseDialog;
import app.resources.Drawables;
import app.resources.Layouts;

public class StatsDialog extends BaseDialog
{

 public StatsDialog(Context context)
 {
  super(context,Layouts.game_stats_dialog,Drawables.bkg_control_box);
 }

 /**
  * The int goes to setText(int), so it must be a string resource id, not a number to show.
  */
 public static void addHeaderCell(Context context,TableRow row,int value)
 {
  TextView cell=new TextView(context);
  cell.setGravity(Gravity.LEFT);
  cell.setText(value);
  cell.setTypeface(null,Typeface.BOLD);
  cell.setTextColor(0xFFFFEDB5);
  cell.setPadding(2,2,2,2);
  cell.setTextSize(12);
  row.addView(cell);
 }

 /**
  * Body cells use smaller text and tighter vertical padding than header cells.
  */
 public static void addCell(Context context,TableRow row,String value)
 {
  TextView cell=new TextView(context);
  cell.setText(value);
  cell.setTextColor(0xFF481313);
  cell.setPadding(2,1,2,1);
  cell.setTextSize(11);
  row.addView(cell);
 }

 /**
  * Same styling as addHeaderCell, but shows the given literal text instead of a resource.
  */
 public static void addHeaderText(Context context,TableRow row,String labelText)
 {
  TextView cell=new TextView(context);
  cell.setGravity(Gravity.LEFT);
  cell.setText(labelText);
  cell.setTypeface(null,Typeface.BOLD);
  cell.setTextColor(0xFFFFEDB5);
  cell.setPadding(2,2,2,2);
  cell.setTextSize(12);
  row.addView(cell);
 }

}
