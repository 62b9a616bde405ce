/*
 * Asks for confirmation, then resets the game statistics and closes the stats dialog.
 */
package app.game.dialogs;

import android.content.Context;
import android.view.View;
import app.resources.StringResources;
import app.game.dialogs.Dialogs;
import app.model.StatsTable;

public final class StatsResetClickListener implements View.OnClickListener
{
 public final AppSettings settings;
 public final Context context;
 public final StatsDialog statsDialog;
 public StatsResetClickListener(Context context,AppSettings settings,StatsDialog statsDialog)
 {this.context=context; this.settings=settings; this.statsDialog=statsDialog;}

 @Override
 public void onClick(View view)
 {
  Dialogs.showConfirm(context,StringResources.term_button_stats_reset,new View.OnClickListener(){
   @Override
   public void onClick(View view)
   {
    // The shared static table is replaced with one built for the current level count, then saved
    // under StatsData. commit writes synchronously, before the dialog closes.
    AppSettings.stats=StatsTable.parseBoard("",settings.getLevelCount());
    String data=AppSettings.stats.toString();
    settings.preferences.edit().putString("StatsData",data).commit();
    statsDialog.dismiss();
   }
  });
 }
}
