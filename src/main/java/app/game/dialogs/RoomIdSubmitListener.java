package app.game.dialogs;

import app.model.Color2;

public interface RoomIdSubmitListener {
    void startGame(Color2 myColor, boolean singlePlayer, boolean beginWhites);
}
