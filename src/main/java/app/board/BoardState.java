/*
 * Enum whose only constant is None.
 */
package app.board;

public enum BoardState {
    None
}
