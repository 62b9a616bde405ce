package app.model;

/**
 * Outcome of a position or game: not yet known, drawn, or won by one side.
 */
public enum Evaluation
{
  Undefined, Draw, BlacksWin, WhitesWin
}
