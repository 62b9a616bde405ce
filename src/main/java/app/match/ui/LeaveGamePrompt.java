package app.match.ui;

import android.view.View;

import app.games.dialogs.ConfirmDialog;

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
    ConfirmDialog.show(screen, StringRes.term_notification_header, 
        StringRes.term_message_want_leave_game, StringRes.term_button_yes, StringRes.term_button_cancel, yesListener, null);
  }

  public LeaveGamePrompt(GameActivity screen)
  {
    this.screen = screen;
  }
}
