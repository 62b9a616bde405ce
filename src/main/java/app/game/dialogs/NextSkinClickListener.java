package app.game.dialogs;

import android.view.View;
import android.widget.ImageButton;

public final class NextSkinClickListener implements View.OnClickListener
{
 public final AppSettings game;
 public final ImageButton skinButton;

 public NextSkinClickListener(AppSettings settings,ImageButton skinButton)
 {this.game=settings;this.skinButton=skinButton;}

 @Override public void onClick(View view)
 {
	 if(game.chosenSkin==0)
	  game.chosenSkin=game.getChosenSkin();
	 game.chosenSkin++; if(game.chosenSkin>game.skinItems.size())	game.chosenSkin=1;
	 skinButton.setImageResource(game.getCurrentSkin().preview);
 }
}
