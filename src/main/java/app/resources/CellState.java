/*
 * The states a board cell can be in, from no mark to a best move's start.
 */
package app.resources;

public enum CellState {
    None,
    Possible,
    Selected,
    Cooldown,
    BestMoveStart
}
