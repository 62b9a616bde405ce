/*
 * Click handler that forwards the tap to the online game view's onAction, which accepts the
 * opponent's rematch.
 */
package app.match.ui;

import android.view.View;

import e.c.c.game.OnlineGameView;

// The player accepts the opponent's rematch proposal
public class RematchListener implements View.OnClickListener {
    public final OnlineGameView owner;

    public RematchListener(OnlineGameView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onAction();
    }
}
