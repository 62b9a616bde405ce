/*
 * Callback that starts a game from the chosen color and options.
 */
package app.game.dialogs;

import app.model.Color;

public interface GameStartListener {
    void startGame(Color myColor, boolean singlePlayer, boolean beginWhites);
}
