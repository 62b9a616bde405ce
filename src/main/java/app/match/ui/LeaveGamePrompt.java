/*
 * Shows a yes/cancel confirmation dialog over the game screen when run, and closes that screen
 * only when yes is tapped.
 */
package app.match.ui;

import android.view.View;

import app.games.dialogs.ConfirmDialog;
import app.resources.StringResources;

public class LeaveGamePrompt implements Runnable
{
  public final GameActivity screen;

  @Override
  public void run()
  {
    View.OnClickListener yesListener = new View.OnClickListener()
      {
        @Override
        public void onClick(View dialog)
        {
          screen.finish();
        }
      };
    // The cancel button gets a null listener, so only the yes path finishes the activity.
    ConfirmDialog.show(screen, StringResources.term_notification_header, 
        StringResources.term_message_want_leave_game, StringResources.term_button_yes, StringResources.term_button_cancel, yesListener, null);
  }

  public LeaveGamePrompt(GameActivity screen)
  {
    this.screen = screen;
  }
}
