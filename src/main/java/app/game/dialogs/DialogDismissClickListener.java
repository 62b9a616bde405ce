/*
 * Button click handler that passes a StatsDialog to an optional callback and then always dismisses
 * that dialog.
 */
package app.game.dialogs;

import android.view.View;
import app.settings.ObjectCallback;

public final class DialogDismissClickListener implements View.OnClickListener
{
 public final StatsDialog dialog;
 public final ObjectCallback listener;
 public DialogDismissClickListener(ObjectCallback listener,StatsDialog dialog){this.listener=listener;this.dialog=dialog;}

 @Override
 public void onClick(View view)
 {if(listener!=null) listener.invoke(dialog); dialog.dismiss();}
}
