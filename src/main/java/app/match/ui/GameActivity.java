package app.match.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.billing.flow.BillingSession;
import app.match.ui.game.AvatarManagerActivity;
import e.c.c.game.OnlineGameView;
import app.match.ui.game.signin.SignInType;
import app.match.ui.input.BlockedPlayersDialog;
import app.resources.BaseDialog;
import app.resources.GameEventListener;
import app.ui.dialog.ButtonSelectionListener;
import app.ui.dialog.MenuDialog;
import app.settings.StringUtils;

public class GameActivity extends BaseGameActivity 
    implements GameEventListener
{
  public OnlineGame presenter;

  @Override
  public void onGameStateChanged()
  {
    if (presenter != null)
    {
      if (game.isMultiplayer())
        presenter.prepareGameInfo();
      else {
        updateGameInfo();
      }
    }
  }

  public void onCleanup()
  {
  }

  public void onOptionChosen(String[] args, int buttonIndex)
  {
    if (buttonIndex == StringRes.term_message_enter_unlock_code) {
      checkUnlockCode(args);
    }
    else if ((buttonIndex == StringRes.term_menu_enable_chat) || (buttonIndex == StringRes.term_menu_enable_chat)) {
      game.enableChat();
      onSharePrompted();
    }
    else if (buttonIndex == StringRes.term_menu_disable_chat) {
      game.prefs.edit().putBoolean("IsChatEnabledKey", false).commit();
      onSharePrompted();
    }
    else if (buttonIndex == StringRes.term_online_about_me) {
      if (presenter != null) {
        PersonalInfoDialog.showOwnInfo(presenter, presenter.preferences);
      }
    } else if (buttonIndex == StringRes.term_online_about_opponent) {
      if (presenter != null)
        presenter.onGameUpdated();
    }
    else if (buttonIndex == StringRes.term_online_leaderboard) {
      if (presenter != null)
        presenter.showGoogleSignIn();
    }
    else if (buttonIndex == StringRes.term_menu_recommend_friend) {
      shareApp();
    }
    else if ((buttonIndex == StringRes.term_button_review) || (buttonIndex == StringRes.term_button_review)) {
      btnReview_Click(null);
    }
    else if (buttonIndex == StringRes.term_button_stats_reset) {
      ((OnlineGameView)presenter).statistics.resetData();
    }
    else if (buttonIndex == StringRes.term_setting_developer)
      btnDeveloper_Click(null);
  }

  @Override
  public void onSignInFailed()
  {
    if (presenter != null) {
      presenter.preferences.setSignInEnabled(false);
      if (presenter.canRetrySignIn) {
        presenter.canRetrySignIn = false;

        ((BillingSession)presenter.session).retrySignIn();
      } else {
        BaseDialog.show(presenter.activity, presenter.preferences.getString(StringRes.term_error_header), 
            presenter.preferences.getString(StringRes.term_message_login_failed), 
            presenter.preferences.getString(StringRes.term_button_ok));
      }
    }
  }

  public void btnRematch_Click(View view)
  {
    if (presenter != null)
      presenter.onAction();
  }

  public void btnSurrender_Click(View view)
  {
    if (presenter != null)
      presenter.confirmSurrender();
  }

  public void btnProposeDraw_Click(View view)
  {
    if (presenter != null)
      presenter.proposeDraw();
  }

  public void btnChat_Click(View view)
  {
    if (presenter != null)
      ChatLauncher.open(presenter.activity, presenter);
  }

  public void btnDeveloper_Click(View view)
  {
    final GameActivity activity = this;
    MenuDialog dialog = new MenuDialog(this);

    if (presenter.hasNetwork()) {
      dialog.addButtonLabel(StringRes.term_button_stats_reset);

      dialog.addButtonLabel(StringRes.term_setting_blocked_players);

      dialog.addButtonLabel(StringRes.term_menu_manage_avatars);
    }

    if (dialog.buttonIndex == 0)
      return;

    dialog.selectionListener = new ButtonSelectionListener() {
      @Override
      public void onSelected(int command, int messageId) { if (messageId == StringRes.term_button_stats_reset) {
          ((OnlineGameView)GameActivity.this.presenter).statistics.resetData();
        } else if (messageId == StringRes.term_setting_blocked_players) {
          BlockedPlayersDialog.show(activity, GameActivity.this.presenter.preferences, GameActivity.this.presenter);
        } else if (messageId == StringRes.term_menu_manage_avatars) {
          Intent i = new Intent(activity, AvatarManagerActivity.class);
          GameActivity.this.startActivity(i);
        } }
    };
    dialog.setupCancelButton();
    dialog.show();
  }

  public void sendRealtimeMessage(String text) {
    if (presenter == null) {
      return;
    }
    if (presenter.activity.getSignInType() == SignInType.GoogleGames) {
      c.b.b.b.j.i.s msg = new c.b.b.b.j.i.s(text);
      c.b.b.b.j.i.p client = (c.b.b.b.j.i.p) c.b.b.b.i.b_2.a(presenter.activity, 
        b.b.k.v.a((Context) presenter.activity));
      client.b(c.b.b.b.e.p.e_2.a(msg));
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // home or back key
    if ((keyCode == 3) || (keyCode == 4)) {
      if ((keyCode == 4) && (presenter != null)) {
        presenter.onResumeHook();
      }

      if ((game.isSignInEnabled()) && (((OnlineGameSession)this.appHelper).isSessionActive())) {
        Handler handler = new Handler();
        LeaveGamePrompt prompt = new LeaveGamePrompt(this);
        handler.post(prompt);
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (presenter != null)
      presenter.onActivityResult(requestCode, resultCode, data);
  }

  public void submitLeaderboardScore(String leaderboardId, long score)
  {
    if (presenter == null)
      return;
    
    if (presenter.activity.getSignInType() == SignInType.GoogleGames) {
      GoogleSignInAccount account = b.b.k.v.a((Context) presenter.activity);
      c.b.b.b.i.b_2.b(
          presenter.activity, account).a(1, new c.b.b.b.i.l(leaderboardId, score));
    }
  }

  public void onDialogButton(String text, int command)
  {
    onOptionChosen(StringUtils.isEmpty(text) ? null : new String[] { text }, command);
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  @Override
  public void onStop()
  {
    super.onStop();
  }
  @Override
  public GameMenu getMenuBar() {
    return super.getMenuBar();
  }
}
