package app.game.dialogs;

import app.model.Color;

public interface RoomIdSubmitListener {
    void startGame(Color myColor, boolean singlePlayer, boolean beginWhites);
}
