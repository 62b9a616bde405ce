/*
 * Defines an onMove callback with an empty body for subclasses to override.
 */
package chess.ai.moves;

public class MoveObserver {
    public void onMove(int from, int to, int key) {
    }
}
