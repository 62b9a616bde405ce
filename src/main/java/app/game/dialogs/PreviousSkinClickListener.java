package app.game.dialogs;

import android.view.View;
import android.widget.ImageButton;

public final class PreviousSkinClickListener implements View.OnClickListener
{
 public final AppSettings game;
 public final ImageButton skinButton;

 public PreviousSkinClickListener(AppSettings settings,ImageButton skinButton)
 {this.game=settings;this.skinButton=skinButton;}

 @Override public void onClick(View view)
 {
	 if(game.chosenSkin==0)
	  game.chosenSkin=game.getChosenSkin();
	 game.chosenSkin--; if(game.chosenSkin<1)	game.chosenSkin=game.skinItems.size();
	 skinButton.setImageResource(game.getCurrentSkin().preview);
 }
}
