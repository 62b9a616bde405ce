package app.game.dialogs;

import elmelio.ui.games.SavedBoardGame;

// What the saved-games list does with the game the player picks to play
public interface GameMenu {
    void loadGame(SavedBoardGame game);
}
