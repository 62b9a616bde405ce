/*
 * Keeps a per-square tally of wins, losses, draws, flagged games and timing. recordOutcome updates
 * the counters and toString writes every field space-separated.
 */
package app.model;

import app.settings.Duration;

public class SquareStats
{
  public enum Outcome
  {
        Win,
        Lost,
        Draw
  }

  public int      id;
  public int      plays;
  public int      wins;
  public int      losses;
  public int      draws;
  public Duration totalTime;
  public Duration minTime;
  public int      flagged;

  public SquareStats(int id)
  {
    this.plays = 0;
    this.wins = 0;
    this.losses = 0;
    this.draws = 0;
    this.totalTime = new Duration(0);
    this.minTime = new Duration(0);
    this.flagged = 0;

    this.id = id;
  }

  public void recordOutcome(Outcome outcome, Duration time, boolean wasFlagged)
  {
    switch (outcome)
    {
      case Win:
        wins++;
        break;

      case Lost:
        losses++;
        break;

      case Draw:
        draws++;
        break;
    }

    if(wasFlagged)
      flagged++;

    // A zero time leaves totalTime and minTime unchanged, so untimed results do not affect timing.
    if(time.millis == 0)
      return;

    totalTime.millis += time.millis;

    // A minTime of 0 means no timed result yet, so the first nonzero time replaces it.
    if (minTime.millis == 0 || minTime.millis > time.millis)
      minTime.millis = time.millis;
  }

  public String toString()
  {
    return id + " " + plays + " " + wins + " " + losses + " " + draws + " " + totalTime.millis + " " + minTime.millis + " " + flagged;
  }
}
