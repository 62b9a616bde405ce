/*
 * Builds a tree of opening lines rooted at itself and picks a random book move. addMoves merges a
 * line, reusing any child that findChild matches so shared prefixes are stored once. sampleMove
 * walks the played moves down the tree and returns one child of the reached node, or null once the
 * game has left the book or the node has no children.
 */
package app.board;

import java.util.List;
import java.util.Random;

public class OpeningTree extends MoveTreeNode {
    public Random random = new Random();

    public OpeningTree() {
        super(null);
    }

    public void addMoves(List<Move> line) {
        if (line == null || line.size() == 0)
            return;

        MoveTreeNode current = this;
        for (Move move : line) {
            MoveTreeNode next = current.findChild(move);
            if (next == null) {
                next = new MoveTreeNode(move);
                current.children.add(next);
            }
            current = next;
        }
    }

    /**
     * history must be non-null; it is walked from the root.
     */
    public Move sampleMove(List<Move> history) {
        MoveTreeNode current = this;
        if (history.size() != 0)
            for (Move move : history) {
                current = current.findChild(move);
                if (current == null)
                    break;
            }
        if (current == null || current.children.size() == 0)
            return null;

        // Each child is equally likely, so with three replies each has a one-in-three chance.
        int index = random.nextInt(current.children.size());
        return current.children.get(index).move;
    }

    @Override
    public String toString() {
        return describeLine();
    }
}
