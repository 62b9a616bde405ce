/*
 * Holds state that game presenters share: a session id that stays null until one is set, a sign-in
 * retry flag that starts true, settings, the owning activity and a move receiver. getUserInfo
 * reads through activity, so activity must be set before it is called.
 */
package app.match.ui;

import app.game.dialogs.AppSettings;

public abstract class BaseGamePresenter implements GameEventSink
{

  public String sessionId;

  public boolean canRetrySignIn;

  public AppSettings preferences;

  public GameActivity activity;

  public MoveReceiver moveReceiver;

  public boolean hasSessionId()
  {
    return sessionId != null;
  }
  public abstract PlayerRef getLocalPlayer();
  public UserInfo getUserInfo()
  {
    return activity.getUserInfo();
  }

  public BaseGamePresenter()
  {
    sessionId = null;
    canRetrySignIn = true;
    preferences = null;
    activity = null;
    moveReceiver = null;
  }
}
