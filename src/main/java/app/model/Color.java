/*
 * Two-valued side colour with conversions to and from single characters.
 */
package app.model;

public enum Color
{
  WHITE, BLACK;

  public char toChar()
  {
    return this == BLACK ? 'B' : 'W';
  }

  /**
   * Any character other than 'w' or 'W' yields BLACK, including invalid ones.
   */
  public static Color fromChar(char c)
  {
    return (c == 'w' || c == 'W') ? WHITE : BLACK;
  }

  public String toString()
  {
    return this == BLACK ? "B" : "W";
  }

  public Color opposite()
  {
    return this == BLACK ? WHITE : BLACK;
  }
}
