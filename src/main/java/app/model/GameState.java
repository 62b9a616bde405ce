/*
 * Holds the two players, the player whose turn it is, the game status, the result and the last
 * recorded move.
 */
package app.model;

import app.board.Side;

public class GameState
{
  public Side    whitePlayer;
  public Side    blackPlayer;

  public Side         currentPlayer;
  public GameStatus   state  = GameStatus.NotStarted;

  public Color sideToMove;

  public Evaluation result = Evaluation.Undefined;

  public class MoveRecord
  {
    public Color first;
    public Color second;

    public String notation;
  }

  public MoveRecord lastMove;
  /**
   * Reads the field while holding this instance's lock.
   */
  public  MoveRecord getLastMove() { synchronized (this) { return lastMove; } }

  public boolean canPass(Color color)
  {
    throw new NullPointerException();
  }

  /**
   * Compares by reference and returns null when currentPlayer is neither player, for example
   * before the players are assigned.
   */
  public Side getOpponent()
  {
    if(currentPlayer == whitePlayer)
      return blackPlayer;

    if(currentPlayer == blackPlayer)
      return whitePlayer;

    return null;
  }
}
