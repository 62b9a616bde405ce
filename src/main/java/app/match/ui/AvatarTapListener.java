package app.match.ui;

import android.view.View;

// A tap on the own avatar in the profile dialog picks a new picture
public class AvatarTapListener implements View.OnClickListener {
    public final OnlineGame owner;
    public final PersonalInfoDialog dialog;

    public AvatarTapListener(OnlineGame owner, PersonalInfoDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AvatarUpdater.dialog = dialog;
        AvatarUpdater.show(owner, owner.preferences);
    }
}
