package app.match.ui;

// The seat of the remote player that waits for the opponent's move (OnlineMoveController)
public interface MoveReceiver {
    void handleMove(GameMessage move);
}
