/*
 * Keeps a running count for each key formed from a colour character and a string.
 */
package app.model;

import java.util.Hashtable;
import java.util.Map;

public class MoveCounter
{
  public Map<String, Integer> counts = new Hashtable<>();

  /**
   * The key is the colour character plus part2, so WHITE with "e4" becomes "We4"; a new key starts
   * at 1.
   */
  public void increment(Color color, String part2)
  {
    String str = color.toChar() + part2;
    counts.put(str, counts.containsKey(str) ? counts.get(str) + 1 : 1);
  }

  /**
   * Keys never incremented are ignored; known keys can fall to zero or below.
   */
  public void decrement(Color color, String part2)
  {
    String str = color.toChar() + part2;

    if(counts.containsKey(str))
      counts.put(str, counts.get(str) - 1);
  }
}
