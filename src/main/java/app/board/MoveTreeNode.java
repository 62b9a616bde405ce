/*
 * A tree of moves where each node holds one move and its child nodes. findChild looks up a child
 * whose move matches a given one, and describeLine renders the whole subtree recursively.
 */
package app.board;

import java.util.ArrayList;
import java.util.List;

public class MoveTreeNode {
    public Move move = null;
    public List<MoveTreeNode> children = new ArrayList<MoveTreeNode>();

    public MoveTreeNode(Move move) {
        this.move = move;
    }

    public MoveTreeNode findChild(Move move) {
        for (MoveTreeNode child : children)
            if (child.move.matches(move))
                return child;
        return null;
    }

    public String describeLine() {
        String s = move != null ? move.toString() : "";
        // Example: a root with a null move and two leaf children printing as a and b yields
        // ":{a;b;}".
        if (children.size() != 0)
            s += ":{";
        for (MoveTreeNode node : children)
            s += node.describeLine() + ";";
        if (children.size() > 0)
            s += "}";
        return s;
    }

    @Override
    public String toString() {
        String s = move != null ? move + ": " : "";
        for (MoveTreeNode node : children)
            s += node.move;
        return s;
    }
}
