package app.match.ui;

// The seat of the remote player that waits for the opponent's move (OnlineMoveController)
public interface GameBoard {
    void handleMove(GameMessage move);
}
