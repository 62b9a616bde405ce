/*
 * Game session that the host can start, end and snapshot as a SavedBoardGame.
 */
package app.engine.base;

import app.game.dialogs.GameSession;
import elmelio.ui.games.SavedBoardGame;

public interface GameEngine extends GameSession {
    void startGame(boolean newGame);

    void endGame();

    SavedBoardGame createSavedGame();
}
