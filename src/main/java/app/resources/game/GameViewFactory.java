package app.resources.game;

import android.content.Context;
import android.view.View;

// The board preview of a saved game (the saved-games list shows it in the item's panel)
public abstract class GameViewFactory {
    public abstract View createBoardView(Context context, boolean singleComment);
}
