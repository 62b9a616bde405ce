package app.match.ui;

import android.widget.CompoundButton;
import android.widget.ImageView;

import app.game.dialogs.AppSettings;

public final class CustomAvatarToggle implements CompoundButton.OnCheckedChangeListener
{
  public final AppSettings preferences;

  public final PersonalInfoDialog screen;

  public final OnlineGame game;

  @Override
  public void onCheckedChanged(CompoundButton checkBox, boolean isChecked)
  {
    preferences.prefs.edit().putBoolean("ShowCustomAvatarKey", isChecked).commit();

    ImageView ownPhoto = (ImageView)screen.findViewById(IdRes.imgAvatar);
    if (isChecked) {
      if (preferences.hasCustomAvatar()) {
        c.b.b.b.e.p.e_2.a(game, ownPhoto, preferences.getCustomAvatarUrl());
      }
    }
    else {
      ownPhoto.setImageResource(DrawableRes.finger_tap);
    }
  }

  public CustomAvatarToggle(AppSettings preferences, PersonalInfoDialog screen, OnlineGame game)
  {
    this.preferences = preferences;
    this.screen = screen;
    this.game = game;
  }
}
