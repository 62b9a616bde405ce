/*
 * Handles a tap on one of five rating stars in a review dialog. It redraws the stars up to the
 * tapped one and stores the rating in preferences. Only when the thanks panel is not yet visible
 * does it set the dialog's button and reveal the panel, and only a five-star tap adds the review
 * button and prompt.
 */
package app.games.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.Drawables;
import app.resources.Ids;
import app.resources.StringResources;
import app.settings.AppSettings;

public final class StarRatingListener implements View.OnClickListener {
    public final int[] starIds;
    public final ReviewDialog dialog;
    public final AppSettings prefs;
    public final View thanksPanel;
    public final Activity activity;
    public final Button reviewButton;
    public final TextView headerView;
    public final TextView messageView;

    @Override
    public void onClick(View view) {
        // selected stays -1 until the loop reaches the tapped star, so stars before it are drawn
        // full and later stars are tested against the updated index.
        int selected = -1;
        for (int index = 0; index < 5; index++) {
            int starId = this.starIds[index];
            if (starId == view.getId()) {
                selected = index;
            }
            ImageView star = (ImageView) this.dialog.findViewById(starId);
            // Example: tapping the third star fills stars 0 and 1 while selected is still -1,
            // fills star 2 because index equals selected, and draws stars 3 and 4 as frames.
            int drawable = index <= selected || selected == -1
                    ? Drawables.star_full
                    : Drawables.star_frame;
            star.setImageResource(drawable);
        }
        // Stored as selected + 1, so the stars become 1 to 5. A click from a view not listed in
        // starIds leaves selected at -1, fills every star and stores 0. commit writes
        // synchronously.
        this.prefs.preferences.edit().putInt("KEY_STARS", selected + 1).commit();
        // This visibility check runs the button and text changes only on the first tap; later taps
        // still redraw the stars and overwrite the stored rating.
        if (this.thanksPanel.getVisibility() != View.VISIBLE) {
            // Index 4 is the fifth star. Only then does button A read cancel and the review
            // button, thanks header and review message appear.
            if (selected == 4) {
                dialog.setButton(this.activity, Ids.dialogButtonA, StringResources.term_button_cancel, null);
                reviewButton.setVisibility(View.VISIBLE);
                headerView.setText(StringResources.term_header_thanks);
                messageView.setText(StringResources.term_message_leave_review);
            } else {
                dialog.setButton(this.activity, Ids.dialogButtonA, StringResources.term_button_ok, null);
            }
            this.thanksPanel.setVisibility(View.VISIBLE);
        }
    }

    public StarRatingListener(int[] starIds, ReviewDialog dialog, AppSettings prefs, View thanksPanel, Activity activity, Button reviewButton, TextView headerView, TextView messageView) {
        this.starIds = starIds;
        this.dialog = dialog;
        this.prefs = prefs;
        this.thanksPanel = thanksPanel;
        this.activity = activity;
        this.reviewButton = reviewButton;
        this.headerView = headerView;
        this.messageView = messageView;
    }
}
