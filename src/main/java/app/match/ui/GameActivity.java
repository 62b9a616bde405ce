/*
 * Activity that passes menu choices, button clicks, key presses, sign-in failures and activity
 * results on to its OnlineGame presenter, which may be null, so many handlers check it first.
 * onOptionChosen picks an action by comparing the command with string-resource ids, and
 * onDialogButton feeds dialog results into it. btnDeveloper_Click builds a menu of actions that
 * are offered only when the network is available. unlockAchievement and submitLeaderboardScore
 * call the games service only when the sign-in type is GoogleGames.
 */
package app.match.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.billing.flow.SignInSession;
import e.c.c.game.AvatarReviewActivity;
import e.c.c.game.OnlineGameView;
import e.c.c.game.SignInHelper.SignInType;
import app.match.ui.input.BlockedPlayersDialog;
import app.match.ui.input.ChatLauncher;
import app.resources.BaseDialog;
import app.resources.GameEventListener;
import app.resources.StringResources;
import app.ui.dialog.ButtonSelectionListener;
import app.ui.dialog.MenuDialog;
import app.settings.StringUtils;
import elmelio.american.checkers.R;

public class GameActivity extends BaseGameActivity 
    implements GameEventListener
{
  public OnlineGame onlineGame;

  @Override
  public void onGameStateChanged()
  {
    // Online games refresh their info through the presenter, while other games update it locally;
    // nothing happens while onlineGame is null.
    if (onlineGame != null)
    {
      if (game.isOnlineGame())
        onlineGame.prepareGameInfo();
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
    // A command is identified by the string id of the label it showed; args are used only by the
    // unlock-code check and may be null.
    if (buttonIndex == StringResources.term_message_enter_unlock_code) {
      checkUnlockCode(args);
    }
    else if ((buttonIndex == StringResources.term_menu_enable_chat) || (buttonIndex == StringResources.term_menu_enable_chat)) {
      game.enableChat();
      onSharePrompted();
    }
    else if (buttonIndex == StringResources.term_menu_disable_chat) {
      // Disabling chat writes the preference directly, and both chat branches then call
      // onSharePrompted.
      game.prefs.edit().putBoolean("IsChatEnabledKey", false).commit();
      onSharePrompted();
    }
    else if (buttonIndex == StringResources.term_online_about_me) {
      if (onlineGame != null) {
        PersonalInfoDialog.showOwnInfo(onlineGame, onlineGame.preferences);
      }
    } else if (buttonIndex == StringResources.term_online_about_opponent) {
      if (onlineGame != null)
        onlineGame.onGameUpdated();
    }
    else if (buttonIndex == StringResources.term_online_leaderboard) {
      if (onlineGame != null)
        onlineGame.showLeaderboards();
    }
    else if (buttonIndex == StringResources.term_menu_recommend_friend) {
      shareApp();
    }
    else if ((buttonIndex == StringResources.term_button_review) || (buttonIndex == StringResources.term_button_review)) {
      btnReview_Click(null);
    }
    else if (buttonIndex == StringResources.term_button_stats_reset) {
      // This branch requires onlineGame to be set, because it does not check for null.
      onlineGame.saveToCloud(onlineGame.preferences, true);
    }
    else if (buttonIndex == StringResources.term_setting_developer)
      btnDeveloper_Click(null);
  }

  @Override
  public void onSignInFailed()
  {
    // Auto-login is turned off on every failure.
    if (onlineGame != null) {
      onlineGame.preferences.setAutologin(false);
      // While canRetrySignIn is true, one more attempt is made and the flag is cleared, so the
      // next failure shows the error dialog. Nothing here sets the flag back.
      if (onlineGame.canRetrySignIn) {
        onlineGame.canRetrySignIn = false;

        ((SignInSession)onlineGame.session).retrySignIn();
      } else {
        BaseDialog.show(onlineGame.activity, onlineGame.preferences.getString(StringResources.term_error_header), 
            onlineGame.preferences.getString(StringResources.term_message_login_failed), 
            onlineGame.preferences.getString(StringResources.term_button_ok));
      }
    }
  }

  public void btnRematch_Click(View view)
  {
    if (onlineGame != null)
      onlineGame.onAction();
  }

  public void btnSurrender_Click(View view)
  {
    if (onlineGame != null)
      onlineGame.confirmSurrender();
  }

  public void btnProposeDraw_Click(View view)
  {
    if (onlineGame != null)
      onlineGame.proposeDraw();
  }

  public void btnChat_Click(View view)
  {
    if (onlineGame != null)
      ChatLauncher.open(onlineGame.activity, onlineGame);
  }

  public void btnDeveloper_Click(View view)
  {
    final GameActivity activity = this;
    MenuDialog dialog = new MenuDialog(this);

    // The three options are added only while the network is available.
    if (onlineGame.hasNetwork()) {
      dialog.addButtonLabel(StringResources.term_button_stats_reset);

      dialog.addButtonLabel(StringResources.term_setting_blocked_players);

      dialog.addButtonLabel(R.string.term_menu_manage_avatars);
    }

    if (dialog.buttonIndex == 0)
      return;

    // messageId is matched against the same ids that were passed to addButtonLabel above.
    dialog.selectionListener = new ButtonSelectionListener() {
      @Override
      public void onSelected(int command, int messageId) { if (messageId == StringResources.term_button_stats_reset) {
          GameActivity.this.onlineGame.saveToCloud(GameActivity.this.onlineGame.preferences, true);
        } else if (messageId == StringResources.term_setting_blocked_players) {
          BlockedPlayersDialog.show(activity, GameActivity.this.onlineGame.preferences, GameActivity.this.onlineGame);
        } else if (messageId == R.string.term_menu_manage_avatars) {
          Intent i = new Intent(activity, AvatarReviewActivity.class);
          GameActivity.this.startActivity(i);
        } }
    };
    dialog.setupCancelButton();
    dialog.show();
  }

  public void unlockAchievement(String achievementId) {
    if (onlineGame == null) {
      return;
    }
    // Other sign-in types leave the achievement untouched.
    if (onlineGame.activity.getSignInType() == SignInType.GoogleGames) {
      c.b.b.b.j.i.s msg = new c.b.b.b.j.i.s(achievementId);
      c.b.b.b.j.i.p client = (c.b.b.b.j.i.p) c.b.b.b.i.b_2.a(onlineGame.activity, 
        b.b.k.v.a(onlineGame.activity));
      client.b(c.b.b.b.e.p.AppHelpers.taskApiCall(msg));
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // home or back key
    if ((keyCode == KeyEvent.KEYCODE_HOME) || (keyCode == KeyEvent.KEYCODE_BACK)) {
      // Back also calls the presenter's onResumeHook before the leave check; Home does not.
      if ((keyCode == KeyEvent.KEYCODE_BACK) && (onlineGame != null)) {
        onlineGame.onResumeHook();
      }

      // During an active signed-in session the key is consumed, and the leave prompt is posted so
      // that it runs after this event returns. This requires controller to be an
      // OnlineGameSession.
      if ((game.isSignInEnabled()) && (((OnlineGameSession)this.controller).isSessionActive())) {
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
    // The base activity handles the result first, and then the presenter sees it.
    super.onActivityResult(requestCode, resultCode, data);
    if (onlineGame != null)
      onlineGame.onActivityResult(requestCode, resultCode, data);
  }

  public void submitLeaderboardScore(String leaderboardId, long score)
  {
    if (onlineGame == null)
      return;
    
    // As with achievements, scores are submitted only for GoogleGames sign-in.
    if (onlineGame.activity.getSignInType() == SignInType.GoogleGames) {
      GoogleSignInAccount account = b.b.k.v.a(onlineGame.activity);
      c.b.b.b.i.b_2.b(
          onlineGame.activity, account).a(1, new c.b.b.b.i.l(leaderboardId, score));
    }
  }

  // the online-game dialog closes before the new-game dialog opens (OnlineGame.goOffline)
  public void dismissMenus()
  {
    if (OnlineGameDialog.currentDialog != null) {
      OnlineGameDialog.currentDialog.dismiss();
      // Clearing the static reference means a later call does not dismiss the same dialog again.
      OnlineGameDialog.currentDialog = null;
    }
  }

  public void onDialogButton(String text, int command)
  {
    // Empty text becomes null args rather than an array holding an empty string.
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
  public UserInfo getUserInfo() {
    return super.getUserInfo();
  }
}
