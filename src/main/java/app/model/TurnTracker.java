package app.model;

public class TurnTracker
{
  public static Color2 current;

  public static void setCurrent(Color2 color)
  {
    current = color;
  }
}
