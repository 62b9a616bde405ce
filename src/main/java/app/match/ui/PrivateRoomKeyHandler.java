/*
 * Receives the text typed for a private room key, drops one leading space and then removes a
 * trailing space with removeSuffix, and stores a non-blank result in preferences.
 */
package app.match.ui;

import app.ui.dialog.MenuDialog;
import app.settings.StringCallback;
import app.settings.StringUtils;

public class PrivateRoomKeyHandler implements StringCallback
{
  public final OnlineGame game;

  public final MenuDialog dialog;

  @Override
  public void invoke(String text)
  {
    if (text == null)
      return;
    
    // Only one leading space is dropped, so "  ab" becomes " ab".
    if (text.startsWith(" "))
      text = text.substring(1);
    
    String key = StringUtils.removeSuffix(text, " ");
    if (StringUtils.isBlank(key))
      return;
    
    game.preferences.prefs.edit().putString("PrivateRoomKey", key).commit();
    // The description is read back from preferences rather than taken from key.
    dialog.setDescription(game.preferences.getPrivateRoomKey());
  }

  public PrivateRoomKeyHandler(OnlineGame game, MenuDialog dialog)
  {
    this.game = game;
    this.dialog = dialog;
  }
}
