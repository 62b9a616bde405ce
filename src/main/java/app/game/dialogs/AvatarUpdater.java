package app.game.dialogs;

import android.content.Context;
import android.view.View;

// A saved game shown outside the game screen (the review screen, the board preview of the saved-games list)
public abstract class AvatarUpdater {

    public abstract View createBoardView(Context context, boolean singleComment);

    public abstract View createGadgetView(Context context);

    public abstract boolean isRotatable();

    public abstract boolean hasSidebar();

    public abstract void onFocusLost();

    // hooks for sessions that keep a history text or state of their own; a board session has neither
    public void updateHistory() {
    }

    public void prepare() {
    }
}
