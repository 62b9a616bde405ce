/*
 * Pawn structure categories; a new Player starts with Base.
 */
package app.model;

public enum PawnStructure
{
  Base, Open, SemiOpen, Closed
}
