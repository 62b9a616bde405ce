/*
 * Keeps statistics per square, keyed by id from 1 to size, and converts them from and to a
 * semicolon-separated text form.
 */
package app.model;

import app.settings.Duration;
import app.settings.StringUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class StatsTable
{
  public Map<Integer, SquareStats> squares = new Hashtable<>();
  public int size = 1;

  /**
   * Starts with a blank SquareStats for each id from 1 to size. Each ';'-separated record, "id
   * plays wins losses draws totalTime minTime [flagged]", then replaces the entry for its id; ids
   * outside 1 to size are added as well.
   */
  static public StatsTable parseBoard(String s, int size)
  {
    StatsTable board = new StatsTable(size);

    for(int i = 1; i <= size; i++)
      board.squares.put(i, new SquareStats(i));

    if(StringUtils.isEmpty(s))
      return board;

    String[] cs = s.split(";");

    for(String ses : cs)
    {
      String[] sownses = ses.split(" ");
      // The id is parsed outside the try block, so a bad id throws out of parseBoard.
      SquareStats sss = new SquareStats(Integer.parseInt(sownses[0]));

      try
      {
        sss.plays       = Integer.parseInt(sownses[1]);
        sss.wins        = Integer.parseInt(sownses[2]);
        sss.losses      = Integer.parseInt(sownses[3]);
        sss.draws       = Integer.parseInt(sownses[4]);
        sss.totalTime   = new Duration(Long.parseLong(sownses[5]));
        sss.minTime     = new Duration(Long.parseLong(sownses[6]));

        if (sownses.length >= 8)
          sss.flagged = Integer.parseInt(sownses[7]);
        else
          sss.flagged = 0;
      }
      catch(Exception ex)
      {
        // Fields parsed before the failure are kept and minTime becomes the largest long. For
        // example, "3 5 2" keeps plays 5 and wins 2, then fails at index 3.
        sss.minTime = new Duration(Long.MAX_VALUE);
      }

      board.squares.put(sss.id, sss);
    }

    return board;
  }

  public StatsTable(int size)
  {
    this.size = size;
  }

  public List<SquareStats> getSquaresList()
  {
    List<SquareStats> res = new ArrayList<>();

    // Ids run from size down to 1; a missing id adds null to the list.
    for(int i = size; i > 0; i--)
      res.add(squares.get(i));

    return res;
  }

  @Override
  public String toString()
  {
    String s = "";

    int n = 0;

    // Records come out in Hashtable iteration order, not id order, and are joined with ';' with no
    // trailing separator.
    for(SquareStats stats : squares.values())
    {
      s += stats.toString();
      ++n;

      if(n < squares.size())
        s += ";";
    }

    return s;
  }
}
