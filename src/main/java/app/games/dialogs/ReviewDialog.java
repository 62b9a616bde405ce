/*
 * Decides whether to ask the user for a store rating and, if so, shows a star-rating dialog after
 * a short delay. The dialog cannot be cancelled, and its button panel starts hidden. All five
 * stars share one StarRatingListener, which receives the panel, button, header and message. The
 * review button opens the store page through RateAppListener.
 */
package app.games.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.BaseDialog;
import app.resources.Ids;
import app.resources.Layouts;
import app.resources.StringResources;
import app.settings.AppSettings;

public class ReviewDialog extends BaseDialog {
    /**
     * With no listener, the button only gets ConditionalDismissListener. Otherwise
     * DismissAndRunListener wraps the given listener.
     */
    public void setButton(Context context, int buttonId, int textId, View.OnClickListener listener) {
        Button button = (Button) findViewById(buttonId);
        button.setText(textId);
        if (listener == null) {
            button.setOnClickListener(new ConditionalDismissListener(this, true, this));
        } else {
            button.setOnClickListener(new DismissAndRunListener(this, true, this, listener));
        }
    }

    public ReviewDialog(Context context) {
        super(context, Layouts.review_dialog, BaseDialog.defaultBackground);
    }

    public static boolean showIfEligible(final Activity host, final int titleResId, final AppSettings settings) {
        // The dialog is offered only from the fourth launch on, and only while a network is
        // available.
        if (settings.getLaunchCount() <= 3) {
            return false;
        }
        if (!settings.isNetworkAvailable()) {
            return false;
        }
        if (!settings.getShowDialog("showAdvancedReviewDialog3", true)) {
            return false;
        }
        // The flag is turned off before the delayed post, not after the dialog appears.
        settings.setShowDialog("showAdvancedReviewDialog3", false);
        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // that has one, such as the UI thread. The value returned means the dialog was scheduled,
        // not that it was shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ReviewDialog dialog = new ReviewDialog(host);
                dialog.setCancelable(false);
                TextView header = (TextView) dialog.findViewById(Ids.header);
                header.setText(titleResId);
                TextView message = (TextView) dialog.findViewById(Ids.message);
                message.setText(StringResources.term_message_how_many_stars);
                View panel = dialog.findViewById(Ids.containerButtons);
                // INVISIBLE hides the panel but keeps its space, so the layout does not shift when
                // it is revealed.
                panel.setVisibility(View.INVISIBLE);
                Button button = (Button) dialog.findViewById(Ids.dialogButtonB);
                dialog.setButton(host, Ids.dialogButtonB, StringResources.term_button_review, new RateAppListener(host, settings));
                // The review button is configured but hidden. The same view is passed to the star
                // listener.
                button.setVisibility(View.GONE);
                final int[] starIds = new int[]{Ids.star_1, Ids.star_2, Ids.star_3, Ids.star_4, Ids.star_5};
                StarRatingListener clickListener = new StarRatingListener(starIds, dialog, settings, panel, host, button, header, message);
                for (int starId : starIds) {
                    ((ImageView) dialog.findViewById(starId)).setOnClickListener(clickListener);
                }
                BaseDialog.show(host, dialog);
            }
        }, 100);
        return true;
    }
}
