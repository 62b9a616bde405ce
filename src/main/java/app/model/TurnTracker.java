/*
 * Holds the current colour in a static field shared by all callers.
 */
package app.model;

public class TurnTracker
{
  public static Color current;

  public static void setCurrent(Color color)
  {
    current = color;
  }
}
