package app.game.dialogs;

import elmelio.ui.games.SavedBoardGame;

// What the saved-games list does with the game the player picks to play
public interface GamePlayHandler {
    void loadGame(SavedBoardGame game);
}
