package app.model;

public class Move
{
  public Position from;
  public Position to;

  public Color side;

  public MoveType moveType;

  public boolean crowns;
  public Position capturedAt;

  public Move(Position from, Position to)
  {
    this.from = from;
    this.to = to;
  }

  public boolean matches(Move m)
  {
    return from.isSameAs(m.from) && to.isSameAs(m.to);
  }
}
