package app.game.dialogs;

import android.content.Context;
import android.view.View;
import app.resources.StringResources;
import app.game.dialogs.Dialogs;
import app.model.StatsTable;

public final class StatsResetClickListener implements View.OnClickListener
{
 public final AppSettings2 game;
 public final Context context;
 public final StatsDialog statsDialog;
 public StatsResetClickListener(Context context,AppSettings2 game,StatsDialog statsDialog)
 {this.context=context; this.game=game; this.statsDialog=statsDialog;}

 @Override
 public void onClick(View view)
 {
  Dialogs.showConfirm(context,StringResources.term_button_stats_reset,new View.OnClickListener(){
   @Override
   public void onClick(View view)
   {
    AppSettings2.stats=StatsTable.parseBoard("",game.getLevelCount());
    String data=AppSettings2.stats.toString();
    game.preferences.edit().putString("StatsData",data).commit();
    statsDialog.dismiss();
   }
  });
 }
}
