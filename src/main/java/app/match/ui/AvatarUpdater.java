package app.match.ui;

import android.content.Intent;
import android.widget.ImageView;

import app.game.dialogs.AppSettings;
import elmelio.american.checkers.R;

// The player's own avatar picture: picking a new one, and showing it in the open profile dialog
public class AvatarUpdater {
    // request code of the picture pick, handled by OnlineGame.onActivityResult
    public static final int pickRequest = 10003;

    // the profile dialog the pick was started from
    public static PersonalInfoDialog dialog;

    public static void show(OnlineGame owner, AppSettings settings) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        owner.activity.startActivityForResult(Intent.createChooser(intent, null), pickRequest);
    }

    public static void update(OnlineGame owner, AppSettings settings) {
        PersonalInfoDialog shown = dialog;
        if (shown != null && shown.isShowing() && settings.hasCustomAvatar()) {
            ImageView avatarView = (ImageView) shown.findViewById(R.id.imgAvatar);
            c.b.b.b.e.p.AppHelpers.setAvatar(owner, avatarView, settings.getCustomAvatar());
        }
    }
}
