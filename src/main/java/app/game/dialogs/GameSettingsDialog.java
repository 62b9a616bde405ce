/*
 * Shows the game settings screen as a title-less dialog with its own layout and background, and
 * can lock its option controls. When animations are on, show() applies the slide animation if that
 * type is selected and keeps the window not focusable only until super.show() returns.
 * setOptionsEnabled must run after construction, since it looks up the checkboxes and seek bar in
 * the inflated layout.
 */
package app.game.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.SeekBar;
import app.resources.AppConfig;
import app.resources.BaseDialog;
import app.resources.Drawables;
import app.resources.Ids;
import app.resources.Layouts;
import app.resources.Styles;
import app.settings.StringUtils;

public class GameSettingsDialog extends Dialog
{
 public static int openCount=0;

 public GameSettingsDialog(Context context)
 {
  super(context);
  // Must come before setContentView, because Android rejects window feature requests once content
  // has been set.
  requestWindowFeature(Window.FEATURE_NO_TITLE);
  setContentView(Layouts.game_settings_dialog);
  getWindow().setBackgroundDrawableResource(Drawables.bkg_control_box);
 }

 @Override
 public void show()
 {
  if(!AppConfig.animationsEnabled){super.show(); return;}
  getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
  if(BaseDialog.animationType==BaseDialog.AnimationType.Slide)
  {
   getWindow().getAttributes().windowAnimations=Styles.DialogSlideAnimation;
   c.b.b.b.e.p.AppHelpers.makeImmersive(this);
  }
  super.show();
  getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
 }

 public static void setOptionsEnabled(AppSettings settings,GameSettingsDialog dialog)
 {
  if(settings.parentalLockEnabled)
  {
   // With the lock on, a non-empty parental password disables the six checkboxes and the seek bar,
   // while an empty one enables them. Without the lock, their enabled state is left as it was.
   boolean cancelRestricted=!StringUtils.isEmpty(settings.getParentalPassword());
   ((CheckBox)dialog.findViewById(Ids.highlightCellsBox)).setEnabled(!cancelRestricted);
   ((CheckBox)dialog.findViewById(Ids.isSinglePlayerBox)).setEnabled(!cancelRestricted);
   ((CheckBox)dialog.findViewById(Ids.showBoardFrameBox)).setEnabled(!cancelRestricted);
   ((CheckBox)dialog.findViewById(Ids.markLastMoveBox)).setEnabled(!cancelRestricted);
   ((CheckBox)dialog.findViewById(Ids.enableHintBox)).setEnabled(!cancelRestricted);
   ((CheckBox)dialog.findViewById(Ids.enableUndoBox)).setEnabled(!cancelRestricted);
   ((SeekBar)dialog.findViewById(Ids.difficultySeekBar)).setEnabled(!cancelRestricted);
  }
 }

}
