/*
 * Extends the scored move with five public auxiliary counters, all starting at zero.
 */
package chess.ai.moves;

public class MoveDetail extends ScoredMove {

    public int auxCount;
    public int auxValue;
    public int auxOffset;
    public short auxSmall;
    public byte auxByte;
}
