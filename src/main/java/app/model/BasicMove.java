/*
 * Describes a move between two positions, with optional side, move type, crowning and capture
 * details.
 */
package app.model;

public class BasicMove
{
  public Position from;
  public Position to;

  public Color side;

  public MoveType moveType;

  public boolean crowns;
  public Position capturedAt;

  public BasicMove(Position from, Position to)
  {
    this.from = from;
    this.to = to;
  }

  /**
   * Compares only from and to; side, move type, crowns and capturedAt are ignored.
   */
  public boolean matches(BasicMove m)
  {
    return from.isSameAs(m.from) && to.isSameAs(m.to);
  }
}
