package app.game.dialogs;

import android.content.Context;
import android.view.View;

import app.resources.game.GameViewFactory;

// A saved game shown outside the game screen (the review screen, the board preview of the saved-games list)
public abstract class SavedGameViewer extends GameViewFactory {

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
