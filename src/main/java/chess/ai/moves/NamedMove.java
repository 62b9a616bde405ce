/*
 * Wraps a scored move with readable text: a notation string, names for its set flag bits, a packed
 * from/to integer and board coordinates. Both constructors copy the move first, then build the
 * flag names.
 */
package chess.ai.moves;

import common.util.GridMath;

public final class NamedMove extends ScoredMove {

    public String notation;
    public String[] flagNames;
    /**
     * Field initializers run after super(move), so from and to are already copied; e.g. from 12,
     * to 28 gives 12*256+28 = 3100.
     */
    public int encoded = from << 8 | to;

    public NamedMove(ScoredMove move) {
        super(move);
        String from = Tables.names[this.from];
        String to = Tables.names[this.to];
        String c = "-";
        // A move with any flag bit set is written with ":" instead of "-" between the squares.
        if (this.flags != 0) {
            c = ":";
        }
        notation = GridMath.join(GridMath.begin(from), c, to);
        decodeFlags();
    }

    public NamedMove(ScoredMove move, String notation) {
        super(move);
        this.notation = notation;
        decodeFlags();
    }

    public final void decodeFlags() {
        if (this.flags == 0) {
            flagNames = new String[0];

        } else {
            // The buffer holds at most 12 matching indices, so flags must match no more than 12
            // masks.
            int max = 12;
            int[] inFlags = new int[max];
            int v = 0;
            // Each of the 32 masks is tested, and the index of every match is kept in order.
            for (int i = 0; i < 32; i++) {
                if ((flags & Tables.flagMasks[i]) != 0) {
                    inFlags[v] = i;
                    v++;
                }
            }
            flagNames = new String[v];
            for (int i = 0; i < v; i++) {
                // Flag indices are looked up in the same names table used for squares.
                flagNames[i] = Tables.names[inFlags[i]];
            }
        }
    }

    public byte[][] coordinates() {
        byte[][] coords = new byte[2][2];
        // The table rows themselves are stored, not copies, so writing into the result changes the
        // table.
        coords[0] = Tables.coordinateTable[from];
        coords[1] = Tables.coordinateTable[to];
        return coords;
    }
}
