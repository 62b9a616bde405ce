package app.game.dialogs;

import android.content.Context;
import android.view.View;

import app.settings.ObjectCallback;
import elmelio.ui.games.SavedBoardGame;

// Edits a board position on the compose screen and turns it into a game to start from
public abstract class BoardComposer {

    public enum Mode { Move, Copy, Remove, ChangeFigure }

    public Mode mode = Mode.Move;
    public AppSettings settings;
    // the compose screen (ComposeBoardActivity.ComposeOwner)
    public Object owner;
    public MessageListener listener;
    public ObjectCallback callback;
    public boolean bookmarked;

    public abstract boolean isEditable();

    public abstract View createView(Context context);

    public abstract SavedBoardGame buildGame();

    public abstract void refresh(Context context);

    // hooks for composers with controls of their own next to the board
    public void setupBoard() {
    }

    public void setupPieces() {
    }

    public void setupControls() {
    }

    public void toggleMessage() {
    }

    public void clearSelection() {
    }
}
