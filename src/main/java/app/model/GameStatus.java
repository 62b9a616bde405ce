package app.model;

/**
 * Lifecycle of a game: before it starts, while it is played, and after it ends.
 */
public enum GameStatus
{
  NotStarted, Started, Ended
}
