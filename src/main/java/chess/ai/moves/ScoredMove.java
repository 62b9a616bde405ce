/*
 * Holds one move as two byte squares, a key built by XOR of three masks, flag bits and a short
 * score. NamedMove and MoveDetail build on it, and set lets one instance be refilled.
 */
package chess.ai.moves;

public class ScoredMove {

    public byte from;
    public byte to;
    public int key;
    public int flags;
    public short score;

    public ScoredMove() {
        // Both squares start at 32 rather than 0.
        from = 32;
        to = 32;
    }

    public ScoredMove(int from, int to, int keyMask1, int keyMask2, int flags, int keyMask3) {
        // Delegates with a score of 0.
        this(from, to, keyMask1, keyMask2, flags, keyMask3, (short)0);

    }

    public ScoredMove(int from, int to, int keyMask1, int keyMask2, int flags, int keyMask3, short score) {
        // The cast keeps only the low 8 bits; e.g. 200 becomes -56.
        this.from = (byte) from;
        this.to = (byte) to;
        // XOR ignores order, and equal masks cancel; e.g. 5^5^3 gives 3.
        this.key = keyMask1 ^ keyMask2 ^ keyMask3;
        this.flags = flags;
        this.score = score;
    }
    public ScoredMove(ScoredMove source) {
        from = source.from;
        to = source.to;
        key = source.key;
        flags = source.flags;
        score = source.score;
    }

    /**
     * Overwrites every field in place, matching the seven-argument constructor.
     */
    public void set(int from, int to, int keyMask1, int keyMask2, int flags, int keyMask3, short score) {
        this.from = (byte) from;
        this.to = (byte) to;
        this.key = keyMask1 ^ keyMask2 ^ keyMask3;
        this.flags = flags;
        this.score = score;
    }
}
