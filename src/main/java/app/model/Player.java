/*
 * Holds a player's name, starting with pawn structure Base and game result UNKNOWN.
 */
package app.model;

public class Player
{
  private PawnStructure pawnStructure = PawnStructure.Base;
  private GameResult result = GameResult.UNKNOWN;

  public String name     = "";

  public enum GameResult
  {
    WHITE_WIN, BLACK_WIN, UNKNOWN
  }

  public Player(String name, String ratingStr)
  {
    this.name = name;
  }
}
