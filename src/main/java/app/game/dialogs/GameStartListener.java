package app.game.dialogs;

import app.model.Color2;

public interface GameStartListener {
    void startGame(Color2 myColor, boolean singlePlayer, boolean beginWhites);
}
