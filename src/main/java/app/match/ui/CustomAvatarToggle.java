/*
 * Checkbox listener that saves whether the custom avatar is shown and updates the avatar image in
 * the personal-info dialog straight away.
 */
package app.match.ui;

import android.widget.CompoundButton;
import android.widget.ImageView;

import app.game.dialogs.AppSettings;
import elmelio.american.checkers.R;

public final class CustomAvatarToggle implements CompoundButton.OnCheckedChangeListener
{
  public final AppSettings preferences;

  public final PersonalInfoDialog screen;

  public final OnlineGame game;

  @Override
  public void onCheckedChanged(CompoundButton checkBox, boolean isChecked)
  {
    // commit writes synchronously, so the setting is stored before the image changes.
    preferences.prefs.edit().putBoolean("ShowCustomAvatarKey", isChecked).commit();

    ImageView ownPhoto = (ImageView)screen.findViewById(R.id.imgAvatar);
    if (isChecked) {
      // When the box is checked but no custom avatar is stored, the current image is left as it
      // is.
      if (preferences.hasCustomAvatar()) {
        c.b.b.b.e.p.AppHelpers.setAvatar(game, ownPhoto, preferences.getCustomAvatar());
      }
    }
    else {
      ownPhoto.setImageResource(R.drawable.finger_tap);
    }
  }

  public CustomAvatarToggle(AppSettings preferences, PersonalInfoDialog screen, OnlineGame game)
  {
    this.preferences = preferences;
    this.screen = screen;
    this.game = game;
  }
}
