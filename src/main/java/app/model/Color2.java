package app.model;

public enum Color2
{
  WHITE, BLACK;

  public char toChar()
  {
    return this == BLACK ? 'B' : 'W';
  }

  public static Color2 fromChar(char c)
  {
    return (c == 'w' || c == 'W') ? WHITE : BLACK;
  }

  public String toString()
  {
    return this == BLACK ? "B" : "W";
  }

  public Color2 opposite()
  {
    return this == BLACK ? WHITE : BLACK;
  }
}
