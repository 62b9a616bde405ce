/*
 * Session contract an online game screen queries and drives: game state, active side, waiting, and
 * an integer mode.
 */
package app.match.ui;

import app.board.Side;
import app.game.dialogs.GameSession;
import app.model.GameState;

public interface OnlineGameSession extends GameSession {
    GameState getState();

    boolean isMode(int mode);

    void setMode(int mode);

    void reset();

    Side getActivePlayer();

    boolean isSessionActive();

    boolean isWaiting();
}
