/*
 * Holds a player's rating and game statistics and converts them to and from a semicolon-separated
 * string whose field order is listed in serialize. updateRating moves the rating Elo-style, using
 * getKFactor for the step size and expectedScore for the predicted result. It then clamps the
 * rating and may raise a low rating when the player has a winning record. computeScore derives a
 * separate points total from wins, draws, losses and move count.
 */
package app.model;

import app.settings.MathUtils;

public class Rating
{
  //================================= static members ===========================

  public static int startRating = 1287;
  public static int maxRating = 2989;
  /**
   * Evaluates to (1287 + 2989) / 2 = 2138 with integer division.
   */
  public static int averageRating = (startRating + maxRating) / 2;

  /**
   * Used as the divisor of the rating gap in expectedScore.
   */
  public static float eloScale = 600.0f;

  public static int parseIntOrDefault(String s, int def)
  {
    try { return Integer.parseInt(s); } catch(Exception ignored) {}
    return def;
  }

  /**
   * Fields are read by index, and index 8 is skipped. If any of fields 0 to 7 is missing, the
   * array access throws and the outer catch returns the fields parsed so far, with defaults for
   * the rest. Fields 9 to 15 are optional.
   */
  public static Rating parse(String s)
  {
    String[] cs = s.split(";");

    Rating r = new Rating();

    try
    {
      r.version = parseIntOrDefault(cs[0], 1);

      // An unparsable rating becomes 0, not the 1287 default.
      try { r.rating = Float.parseFloat(cs[1]); } catch(Exception ignored) { ignored.printStackTrace(); r.rating = 0; }

      r.lastUpdate = parseIntOrDefault(cs[2], 0);
      r.wins = parseIntOrDefault(cs[3], 0);
      r.losses = parseIntOrDefault(cs[4], 0);
      r.draws = parseIntOrDefault(cs[5], 0);

      try { r.timestamp = Long.parseLong(cs[6]); } catch(Exception ignored) { r.timestamp = 0; }

      r.photo = cs[7];

      if(cs.length > 9)
        r.notes = cs[9];

      if(cs.length > 10)
        r.streak = parseIntOrDefault(cs[10], 0);

      if(cs.length > 11)
        r.moveCount = parseIntOrDefault(cs[11], 0);

      if(cs.length > 12)
        r.bonus = parseIntOrDefault(cs[12], 0);

      if(cs.length > 13)
        r.level = parseIntOrDefault(cs[13], -1);

      if(cs.length > 14)
      {
        int v = 0;
        try { v = Integer.parseInt(cs[14]); } catch(Exception ignored) { v = 0; }

        r.active = v > 0;
      }

      if(cs.length > 15)
      {
        int v = 0;
        try { v = Integer.parseInt(cs[15]); } catch(Exception ignored) { v = 0; }

        r.marked = v > 0;
      }
    }
    catch(Exception ex)
    {
       ex.printStackTrace();
    }

    return r;
  }

  //================================ instance members ==========================

  public int    version    = 1;
  public float  rating     = 1287;
  public float  ratingChange = 0.0f;
  public long   lastUpdate = 0;

  public long   timestamp  = 0;
  public String name       = "";
  public String notes      = "";
  public String avatar     = "";
  public String photo      = "";

  public int    wins       = 0;
  public int    losses     = 0;
  public int    draws      = 0;
  public int    moveCount  = 0;
  public int    streak     = 0;
  public int    bonus      = 0;

  public boolean marked    = false;

  public int    level      = -1;
  public boolean active    = false;

  /**
   * Thresholds are exclusive, so a rating of exactly 1500 gets 30 and not 25.
   */
  public float getKFactor()
  {
    if (rating > 2900f) return 2.5f;
    if (rating > 2700f) return 5f;
    if (rating > 2400f) return 10f;
    if (rating > 2100f) return 15f;
    if (rating > 1800f) return 20f;
    if (rating > 1500f) return 25f;
    if (rating > 1200f) return 30f;

    return 35f;
  }

  /**
   * gameResult is capped at 1, and the new rating is clamped to 0..2989. Example: rating 1600 (K
   * 25) against opponent 1600 with rawWeight 0 expects 0.5, so a win of 1 gives 1612.5.
   */
  public float updateRating(float opponentRating, boolean hasOpponent, float gameResult, int rawWeight)
  {
    gameResult = Math.min(gameResult, 1.0f);

    float oldRating = rating;

    rating = Math.min(2989, Math.max(0, rating +
      getKFactor() * (
                      gameResult - expectedScore(opponentRating, hasOpponent, rawWeight)
              )));

    // Example: 12 wins and 4 losses give a score rate of 0.75, so a rating below 1287 becomes 1287
    // + 75 = 1362.
    if(rating < 1287)
      if(getScoreRate() > 0.5 && wins > 10)
        rating = 1287 + (int)(getScoreRate() * 100);

    ratingChange = rating - oldRating;

    return rating;
  }

  public float expectedScore(float opponentRating, boolean hasOpponent, int rawWeight)
  {
    // With rawWeight 0 the result is the plain logistic expectation with no clamping, or 0.5 when
    // there is no opponent.
    if(rawWeight == 0)
    {
      if (!hasOpponent)
      {
        return 0.5f;
      }
      else
      {
        return (float )(1.0 / (1 + Math.pow(10, (opponentRating - rating) / eloScale)));
      }
    }

    if (!hasOpponent)
    {
      // rawWeight shifts the expectation by rawWeight/60. Example: 30 with no opponent gives 1.0,
      // which is clamped to 0.99.
      return  MathUtils.clamp(rawWeight / 60f + 0.5f, 0.01f, 0.99f);
    }
    else
    {
      return MathUtils.clamp((rawWeight / 60f) + (float )(1.0 / (1 + Math.pow(10, (opponentRating - rating) / eloScale))),
              0.01f, 0.99f);
    }
  }

  public String serialize(boolean writePhoto, boolean allowMarked)
  {
    // Slot 8 is always written as "0" so that parse's indexes line up. name, avatar and
    // ratingChange are not written.
    String ret =  version + ";" + rating + ";" + lastUpdate + ";" + wins + ";" + losses + ";" + draws + ";" + timestamp
                + ";" + (writePhoto ? photo : "")
                + ";" + "0"
                + ";" + notes
                + ";" + streak
                + ";" + moveCount
                + ";" + bonus
                + ";" + level
                + ";" + (active? "1" : "0")
                + ";" + ((marked && allowMarked)? "1" : "0");

    /* extensions
      0 version 1
      1 rating
      2 last_update
      3 wins
      4 losses
      5 draws
      6 timestamp
      7 photo
      8 -
      9 notes
      10 streak
      11 moves
      12 bonus
      13 level
      14 active
      15 marked
    */

    return ret;
  }

  @Override
  public String toString()
  {
    return serialize(true, true);
  }

  /**
   * Points above 7777 count one tenth, and the total is capped at 19999. Example: calcScore3 8777
   * gives 7777 + 100 = 7877; a negative score gives 0.
   */
  public long computeScore()
  {
    return Math.min(19999, Math.min(7777, Math.max(0, calcScore3())) + (calcScore3() > 7777 ? (calcScore3() - 7777) / 10 : 0));
  }

  private int calcScore3()
  {
    // Example: 10 wins, 2 losses, 3 draws and 100 moves give 30 + 200 + 3 - 2 + 15/5 + 2*10 = 254.
    // The move term stops growing at 500 moves.
    int score = wins * 3 + Math.min(1000, moveCount * 2) + draws - losses + (totalGames() / 5) + 2 * Math.min(totalGames(), 10);
    return score;
  }

  public int totalGames()
  {
    return wins + losses + draws;
  }

  public float getWinRate()
  {
    // Wins divided by losses, or 0 when either count is zero.
    return (losses == 0 || wins == 0) ? 0f : wins / (float)losses;
  }

  public float getScoreRate()
  {
    // Draws count as half a win, and the rate is 0 before any game.
    return (losses + wins + draws == 0) ? 0 : (wins + (draws / 2.0f)) / (losses + wins + draws);
  }


}
