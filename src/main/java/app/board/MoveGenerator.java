/*
 * Returns a MoveList for a search of the given depth; may throw.
 */
package app.board;

public interface MoveGenerator {
    MoveList bestMove(int depth) throws Exception;
}
