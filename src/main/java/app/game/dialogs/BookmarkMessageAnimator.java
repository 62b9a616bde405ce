/*
 * Once the animation this listener is attached to ends, it puts the stored message into the
 * bookmark text view, moves the layout to the stored horizontal offset, and slides it back to zero
 * translation over 500 ms.
 */
package app.game.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resources.Ids;
import elmelio.ui.games.ComposeBoardActivity;

public class BookmarkMessageAnimator extends AnimatorListenerAdapter {

    public final ComposeBoardActivity activity;
    public final String message;
    public final RelativeLayout layout;
    /**
     * Horizontal offset the layout jumps to before sliding back; its sign decides which side the
     * message comes in from.
     */
    public final float translation;

    public BookmarkMessageAnimator(ComposeBoardActivity activity, String message, RelativeLayout layout, float translation) {
        this.activity = activity;
        this.message = message;
        this.layout = layout;
        this.translation = translation;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        TextView bookmarkMessage = (TextView) activity.findViewById(Ids.txtBookmarkMessage);
        bookmarkMessage.setText(message);
        // With only one value given, ObjectAnimator.ofFloat starts from the property's current
        // value, so this line sets where the slide begins.
        layout.setTranslationX(translation);
        ObjectAnimator inAnimation = ObjectAnimator.ofFloat(layout, "translationX", 0);
        inAnimation.setDuration(500);
        inAnimation.start();
    }
}
