/*
 * Advances the chosen skin on each click, wrapping around the 1-based skin list, and shows its
 * preview.
 */
package app.game.dialogs;

import android.view.View;
import android.widget.ImageButton;

public final class NextSkinClickListener implements View.OnClickListener
{
 public final AppSettings settings;
 public final ImageButton skinButton;

 public NextSkinClickListener(AppSettings settings,ImageButton skinButton)
 {this.settings=settings;this.skinButton=skinButton;}

 @Override public void onClick(View view)
 {
	 // Zero means the choice is not yet loaded, so the stored choice is fetched first.
	 if(settings.chosenSkin==0)
	  settings.chosenSkin=settings.getChosenSkin();
	 // With three skins, stepping on from 3 gives 4, which wraps to 1.
	 settings.chosenSkin++; if(settings.chosenSkin>settings.skinItems.size())	settings.chosenSkin=1;
	 skinButton.setImageResource(settings.getCurrentSkin().preview);
 }
}
