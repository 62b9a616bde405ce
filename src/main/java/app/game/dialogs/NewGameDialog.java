/*
 * Builds and shows the new-game dialog, where the player picks white or black, single-player mode
 * and, optionally, who moves first, plus entries for online and Bluetooth rooms. showNewGameDialog
 * wires each button to the shared settings and the caller's callbacks. It then dismisses any
 * earlier dialog and stores the new one in a static field, so at most one dialog shown this way
 * stays open. Choosing a color saves the single-player choice and the player's side before
 * notifying callbacks, and every button that acts closes the dialog.
 */
package app.game.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import app.billing.flow.SkinPresets;
import app.resources.BaseDialog;
import app.resources.Drawables;
import app.resources.Ids;
import app.resources.Layouts;
import app.model.Color;
import app.settings.ObjectCallback;
import app.settings.StringUtils;

public class NewGameDialog extends BaseDialog
{
 public NewGameDialog(Context context)
 {
  super(context,Layouts.new_board_game_dialog,Drawables.message_box);
 }

 /**
  * The last dialog shown by showNewGameDialog. It is not cleared on dismiss, which is why
  * dismissCurrent checks isShowing.
  */
 public static NewGameDialog currentDialog;

 public static void dismissCurrent()
 {
  try {
   // Any exception from dismissing is swallowed, so a failure here never stops the next dialog
   // from being shown.
   if(currentDialog!=null&&currentDialog.isShowing()) currentDialog.dismiss();
  }
  catch(Exception ex){}
 }

  public static void showNewGameDialog(Context context,final AppSettings settings,boolean canBeginWhites,final ColorChooserCallback colorCallback,final GameStartListener startListener,final ObjectCallback onlineCallback,final ObjectCallback bluetoothCallback)
 {
  // When the setting turns the dialog off, nothing is built or shown and no callback is called.
  if(!settings.newGameDialogEnabled) return;
   final NewGameDialog dialog=new NewGameDialog(context);

   final CheckBox beginWhitesCheck=(CheckBox)dialog.findViewById(Ids.beginWhitesBox);
   // The begin-whites box keeps the layout's visibility unless there is a start listener and the
   // caller allows it. Its checked state is still passed to startGame either way.
   if(startListener!=null&&canBeginWhites) beginWhitesCheck.setVisibility(View.VISIBLE);

   final CheckBox singlePlayerCheck=(CheckBox)dialog.findViewById(Ids.singlePlayerBox);
   singlePlayerCheck.setChecked(settings.isSinglePlayerMode());
   if(settings.parentalLockEnabled)
   {
    // Under the parental lock, a non-empty password freezes single-player mode at its saved value.
    boolean cancelRestrictd=!StringUtils.isEmpty(settings.getParentalPassword());
    singlePlayerCheck.setEnabled(!cancelRestrictd);
   }

   ((Button)dialog.findViewById(Ids.dialogButtonCancel)).setOnClickListener(new View.OnClickListener()
   {
     @Override public void onClick(View view){dialog.dismiss();}
   });

   // White Button...
   ImageButton whiteButton=(ImageButton)dialog.findViewById(Ids.dialogButtonSkinA);
   // The layout's default image is kept when the skin has no big queen resource (a value of zero
   // or less).
   if(SkinPresets.getInstance(settings.context).getSkin().whiteQueenBig>0) whiteButton.setImageResource(SkinPresets.getInstance(settings.context).getSkin().whiteQueenBig);
   if(settings.whiteTitle>0) whiteButton.setContentDescription(settings.getString(settings.whiteTitle));
   whiteButton.setOnClickListener(new View.OnClickListener(){
    @Override public void onClick(View view)
    {
     settings.setSavedSinglePlayer(singlePlayerCheck.isChecked());
     settings.setMyCheckersWhite(true);
     if(colorCallback!=null) colorCallback.onColorChosen(Color.WHITE);
     // Settings are written before the callbacks run, so listeners that read them see the newly
     // chosen side.
     if(startListener!=null) startListener.startGame(Color.WHITE,singlePlayerCheck.isChecked(),beginWhitesCheck.isChecked());
     dialog.dismiss();
    }
   });

   // Black Button...
   ImageButton blackButton=(ImageButton)dialog.findViewById(Ids.dialogButtonSkinB);
   if(SkinPresets.getInstance(settings.context).getSkin().blackQueenBig>0) blackButton.setImageResource(SkinPresets.getInstance(settings.context).getSkin().blackQueenBig);
   if(settings.blackTitle>0) blackButton.setContentDescription(settings.getString(settings.blackTitle));
   blackButton.setOnClickListener(new View.OnClickListener(){
    @Override public void onClick(View view)
    {
     settings.setSavedSinglePlayer(singlePlayerCheck.isChecked());
     settings.setMyCheckersWhite(false);
     if(colorCallback!=null) colorCallback.onColorChosen(Color.BLACK);
     if(startListener!=null) startListener.startGame(Color.BLACK,singlePlayerCheck.isChecked(),beginWhitesCheck.isChecked());
     dialog.dismiss();
    }
   });

   // Online room button...
   final Button onlineButton=(Button)dialog.findViewById(Ids.dialogButtonOnline);
   if(settings.onlineEnabled)
   {
    onlineButton.setVisibility(View.VISIBLE);
    onlineButton.setOnClickListener(new View.OnClickListener(){
      @Override public void onClick(View view)
      {
       // The dialog closes before the callback runs.
       dialog.dismiss();
       if(onlineCallback!=null) onlineCallback.invoke(onlineButton);
      }
    });
   }
   else onlineButton.setVisibility(View.GONE);

   // Bluetooth room button...
   ImageButton bluetoothButton=(ImageButton)dialog.findViewById(Ids.dialogButtonBluetooth);
   if(settings.bluetoothEnabled)
   {
    bluetoothButton.setVisibility(View.VISIBLE);
    bluetoothButton.setOnClickListener(new View.OnClickListener(){
      @Override public void onClick(View view)
      {
       dialog.dismiss();
       if(bluetoothCallback!=null) bluetoothCallback.invoke(onlineButton);
      }
    });
   }
   else bluetoothButton.setVisibility(View.GONE);

   dismissCurrent();
   currentDialog=dialog;
   dialog.show();
 }

}
