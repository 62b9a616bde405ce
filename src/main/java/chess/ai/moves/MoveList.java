/*
 * Keeps scored moves in a doubly linked chain between two sentinel nodes, so adding at either end
 * and unlinking need no null checks. Nodes taken out by removeNode or clear go onto a free pool
 * chained through next. add and addFirst pop from that pool and refill the held ScoredMove with
 * set, so a list refilled each search allocates only when the pool is empty. keepBest reorders the
 * front of the chain by score, and the iterator walks from head to tail and can unlink the node it
 * last returned.
 */
package chess.ai.moves;

import java.util.Iterator;

/**
 * A doubly linked list of moves between a head and a tail sentinel. Removed
 * nodes are kept in a pool and reused by later additions.
 */
public class MoveList implements Iterable<ScoredMove> {

    /**
     * Count of nodes between the sentinels; add and addFirst raise it, removeNode lowers it and
     * clear resets it.
     */
    public int size;

    /**
     * Sentinels carry no move; an empty list has head.next equal to tail and tail.prev equal to
     * head.
     */
    public final Node head = new Node(null);
    public final Node tail = new Node(null);
    public Node cursor;
    /**
     * Top of the reuse pool; pooled nodes are chained by next only, so their prev fields are
     * stale.
     */
    public Node free;

    public MoveList() {
        head.next = tail;
        tail.prev = head;
        size = 0;
    }

    public static class Node {

        public ScoredMove move;
        public Node next;
        public Node prev;

        public Node(ScoredMove move) {
            this.move = move;
        }
    }

    /**
     * Append a move with the specified parameters
     */
    public void add(int from, int to, int keyMask1, int keyMask2, int flags, int keyMask3, short score) {
        // Reuses a pooled node and its ScoredMove through set; a new ScoredMove and node are built
        // only when the pool is empty.
        Node node = free;
        if (node == null) {
            ScoredMove move = new ScoredMove(from, to, keyMask1, keyMask2, flags, keyMask3, score);
            node = new Node(move);
        } else {
            free = free.next;
            node.move.set(from, to, keyMask1, keyMask2, flags, keyMask3, score);
        }
        // Splices the node in just before the tail sentinel, so it becomes the last move.
        node.prev = tail.prev;
        node.next = tail;
        tail.prev.next = node;
        tail.prev = node;
        size++;
    }

    /**
     * Prepend a move with no flags and the given score
     */
    public void addFirst(int from, int to, int keyMask1, int keyMask2, short score) {
        // Same pooling as add, but flags and keyMask3 are stored as zero and the node is linked
        // right after head.
        Node node = free;
        if (node == null) {
            ScoredMove move = new ScoredMove(from, to, keyMask1, keyMask2, 0, 0, score);
            node = new Node(move);
        } else {
            free = free.next;
            node.move.set(from, to, keyMask1, keyMask2, 0, 0, score);
        }
        Node first = head.next;
        first.prev = node;
        node.next = first;
        node.prev = head;
        head.next = node;
        size++;
    }

    public void addScored(int from, int to, int keyMask1, int keyMask2, short score) {
        add(from, to, keyMask1, keyMask2, 0, 0, score);
    }

    public void addUnscored(int from, int to, int keyMask1, int keyMask2, int flags, int keyMask3) {
        add(from, to, keyMask1, keyMask2, flags, keyMask3, (short)0);
    }

    public void clear() {
        Node first = head.next;
        // On an empty list tail.prev is head, so the splice below would push head into the pool;
        // this check skips that case.
        if (first != tail) {
            // Moves the whole chain to the pool in one step: the last node points at the old pool
            // top and the first node becomes the new top.
            tail.prev.next = free;
            free = head.next;
            head.next = tail;
            tail.prev = head;
            cursor = null;
            size = 0;
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Returns every node to the pool, cuts the head link, then walks the pool clearing prev
        // references before the superclass finalizer runs.
        clear();
        head.next = null;
        while (free != null) {
            free.prev = null;
            free = free.next;
        }
        super.finalize();
    }

    public boolean isEmpty() {
        return head.next == tail;
    }

    /**
     * The node must be a real node in this list; a sentinel has a null neighbour and would throw
     * here. The node keeps its ScoredMove so add can reuse it.
     */
    public final void removeNode(Node node) {
        Node prev = node.prev;
        prev.next = node.next;
        node.next.prev = prev;
        node.next = free;
        free = node;
        size--;
    }

    /**
     * Brings the highest scored moves to the front of the list.
     */
    public void keepBest() {
        // With more than three moves, up to four nodes are picked in one pass and moved to the
        // front. With two or three, the ScoredMove references are swapped between nodes, which
        // stay in place.
        int neededMoves = 3;
        if (size > neededMoves) {
            Node s0 = head.next;
            Node s1 = s0.next;
            Node s2 = s1.next;
            Node s3 = s2.next;
            // Seeds the thresholds from the first four scores: d0 is the first score and each
            // later one is the running minimum, e.g. scores 5, 3, 8, 1 give d0 5, d1 3, d2 3, d3
            // 1.
            int d0 = s0.move.score;
            int d1 = Math.min(d0, s1.move.score);
            int d2 = Math.min(d1, s2.move.score);
            int d3 = Math.min(d2, s3.move.score);

            Node v0 = null;
            Node v1 = null;
            Node v2 = null;
            Node v3 = null;
            Node rest;

            // Each score is tested against d3 first, then down to d0. A hit takes that slot and
            // shifts the slots below it down by one, overwriting whatever was in v0.
            for (Node w = head.next; w != tail; w = w.next) {
                ScoredMove move = w.move;
                if (move.score > d3) {
                    v0 = v1;
                    v1 = v2;
                    v2 = v3;
                    v3 = w;
                    d0 = d1;
                    d1 = d2;
                    d2 = d3;
                    d3 = move.score;

                } else if (move.score > d2) {
                    v0 = v1;
                    v1 = v2;
                    v2 = w;
                    d0 = d1;
                    d1 = d2;
                    d2 = move.score;

                } else if (move.score > d1) {
                    v0 = v1;
                    v1 = w;
                    d0 = d1;
                    d1 = move.score;

                } else if (move.score > d0) {
                    v0 = w;
                    d0 = move.score;
                }
            }
            // The lowest filled slot, checked from v0 upward, picks the branch. That branch
            // unlinks the slot's node and the nodes in every higher slot, then links them after
            // head so the chain starts v3, v2 and so on down to that slot.
            if (v0 != null) {
                Node prev = v0.prev;
                prev.next = v0.next;
                v0.next.prev = prev;

                prev = v1.prev;
                prev.next = v1.next;
                v1.next.prev = prev;

                prev = v2.prev;
                prev.next = v2.next;
                v2.next.prev = prev;

                prev = v3.prev;
                prev.next = v3.next;
                v3.next.prev = prev;

                rest = head.next;
                rest.prev = v0;
                v0.next = rest;
                v0.prev = v1;
                v1.next = v0;
                v1.prev = v2;
                v2.next = v1;
                v2.prev = v3;
                v3.next = v2;
                v3.prev = head;
                head.next = v3;

            } else if (v1 != null) {
                Node prev = v1.prev;
                prev.next = v1.next;
                v1.next.prev = prev;

                prev = v2.prev;
                prev.next = v2.next;
                v2.next.prev = prev;

                prev = v3.prev;
                prev.next = v3.next;
                v3.next.prev = prev;

                rest = head.next;
                rest.prev = v1;
                v1.next = rest;
                v1.prev = v2;
                v2.next = v1;
                v2.prev = v3;
                v3.next = v2;
                v3.prev = head;
                head.next = v3;

            } else if (v2 != null) {
                Node prev = v2.prev;
                prev.next = v2.next;
                v2.next.prev = prev;

                prev = v3.prev;
                prev.next = v3.next;
                v3.next.prev = prev;

                rest = head.next;
                rest.prev = v2;
                v2.next = rest;
                v2.prev = v3;
                v3.next = v2;
                v3.prev = head;
                head.next = v3;

            } else if (v3 != null) {
                Node prev = v3.prev;
                prev.next = v3.next;
                v3.next.prev = prev;

                rest = head.next;
                rest.prev = v3;
                v3.next = rest;
                v3.prev = head;
                head.next = v3;
            }

        } else {
            // Three moves end in descending score order; e.g. scores 2, 5, 4 take the first branch
            // at each of the three tests and become 5, 4, 2.
            if (size == 3) {
                Node first = head.next;
                Node second = first.next;
                Node third = second.next;
                ScoredMove move1 = first.move;
                ScoredMove move2 = second.move;
                ScoredMove move3 = third.move;

                short score1 = move1.score;
                short score2 = move2.score;
                short score3 = move3.score;

                if (score1 < score2) {
                    if (score1 < score3) {
                        third.move = move1;

                        if (score3 <= score2) {
                            first.move = move2;
                            second.move = move3;

                        } else {
                            first.move = move3;

                        }

                    } else {
                        first.move = move2;
                        second.move = move1;
                    }

                } else {
                    if (score3 < score1) {
                        if (score2 < score3) {
                            third.move = move2;
                            second.move = move3;
                            first.move = move1;

                        } else {
                            // leave as is

                        }

                    } else {
                        third.move = move2;
                        second.move = move1;
                        first.move = move3;

                    }
                }

            } else if (size == 2) {
                Node first = head.next;
                ScoredMove move0 = first.move;
                Node last = tail.prev;
                ScoredMove move1 = last.move;
                // Two moves swap only when the second scores higher, so equal scores keep their
                // order.
                if (move0.score < move1.score) {
                    first.move = move1;
                    last.move = move0;
                }
            }
        }
    }

    @Override
    public Iterator<ScoredMove> iterator() {
        return new MoveIterator();
    }

    public class MoveIterator implements Iterator {

        public Node current = head.next;

        @Override
        public boolean hasNext() {
            return current != tail;
        }

        @Override
        public Object next() {
            ScoredMove move = current.move;
            current = current.next;
            return move;
        }

        @Override
        public void remove() {
            // Removes the node returned by the last next call, and skips the case where next has
            // not been called yet. Because current already points past that node, the walk goes on
            // even though removeNode sends the node's next to the pool.
            if (current != null && current.prev != head) {
                removeNode(current.prev);
            }
        }
    }
}
