package app.model;

import app.board.GamePlayer;

public class GameState
{
  public GamePlayer    whitePlayer;
  public GamePlayer    blackPlayer;

  public GamePlayer         currentPlayer;
  public GameStatus   state  = GameStatus.NotStarted;

  public Color2 sideToMove;

  public Evaluation result = Evaluation.Undefined;

  public class MoveRecord
  {
    public Color2 first;
    public Color2 second;

    public String notation;
  }

  public MoveRecord lastMove;
  public  MoveRecord getLastMove() { synchronized (this) { return lastMove; } }

  public boolean isTurnOf(Color2 color)
  {
    throw new NullPointerException();
  }

  public GamePlayer getOpponent()
  {
    if(currentPlayer == whitePlayer)
      return blackPlayer;

    if(currentPlayer == blackPlayer)
      return whitePlayer;

    return null;
  }
}
