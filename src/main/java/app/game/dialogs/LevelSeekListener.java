/*
 * Keeps a level label in step with a difficulty seek bar and stops non-premium users from settling
 * on the highest level. Each progress change rewrites the label and the bar's accessibility text.
 * When a drag ends on the top level without premium, the bar is pulled back one step and a confirm
 * dialog offers the upgrade. That dialog's accept button hands the settings dialog to the supplied
 * callback.
 */
package app.game.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import app.resources.Ids;
import app.resources.StringResources;
import app.games.dialogs.ConfirmDialog;
import app.settings.ObjectCallback;

public final class LevelSeekListener implements SeekBar.OnSeekBarChangeListener
{
 public final Context context;
 public final AppSettings game;
 public final ObjectCallback listener;
 public final TextView levelLabel;
 public final SeekBar seekBar;
 public final GameSettingsDialog dialog;
 public final int levelCount;
 
 public LevelSeekListener(int levelCount,AppSettings game,Context context,ObjectCallback listener,GameSettingsDialog dialog,TextView levelLabel,SeekBar seekBar)
 {this.levelCount=levelCount;this.game=game;this.context=context;this.listener=listener;this.dialog=dialog;this.levelLabel=levelLabel;this.seekBar=seekBar;}

 @Override
 public void onProgressChanged(SeekBar seekBar,int progress,boolean fromUser)
 {
  // Progress is zero-based, so progress 0 reads as level 1 and progress 4 as level 5.
  String levelDescription=game.getString(StringResources.term_stats_level).toLowerCase()+" "+(progress+1);
  levelLabel.setText(levelDescription);
  this.seekBar.setContentDescription(levelDescription);
 }

 @Override public void onStartTrackingTouch(SeekBar seekBar){}

 @Override
 public void onStopTrackingTouch(SeekBar seekBar)
 {
	 int progress=seekBar.getProgress();
	 // Example with levelCount 5: releasing at progress 4 gives 4+1>=5, so a non-premium user is
	 // moved back to progress 3, which is level 4. The levelCount>1 test keeps levelCount-2 from
	 // going negative.
	 if(levelCount>1&&progress+1>=levelCount&&!game.isPremium())
	 {
		 seekBar.setProgress(levelCount-2);
		 ConfirmDialog confirmDialog=new ConfirmDialog(context);
		 ((TextView)confirmDialog.findViewById(Ids.header)).setText(StringResources.term_vip_header);
		 ((TextView)confirmDialog.findViewById(Ids.message)).setText(context.getResources().getString(StringResources.term_message_buy_vip)+"\n");
		 confirmDialog.setButton(context,Ids.dialogButtonA,StringResources.term_button_later,null);
		 confirmDialog.setButton(context,Ids.dialogButtonB,StringResources.term_menu_vip,new UnlockMaxLevel());
		 ((TextView)confirmDialog.findViewById(Ids.header)).setGravity(Gravity.CENTER_HORIZONTAL);
		 // Only show while the owning activity is not finishing
		 if(!(confirmDialog.getContext() instanceof Activity)||confirmDialog.getContext()!=null&&!((Activity)confirmDialog.getContext()).isFinishing())
			 confirmDialog.show();
	 }
 }

 public class UnlockMaxLevel implements View.OnClickListener
 {
	 
	 @Override
	 public void onClick(View view)
	 {
		 // A null listener makes the upgrade button do nothing.
		 if(listener!=null) listener.invoke(dialog);
	 }
	 
 }
 
}
