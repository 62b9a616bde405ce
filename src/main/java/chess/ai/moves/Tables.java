/*
 * Reuses the eval tables and maps the 32 playable squares to board coordinates.
 */
package chess.ai.moves;

import chess.ai.eval.BitboardPosition;
import chess.ai.eval.PositionExporter;

public class Tables {

    public static final String[] names = PositionExporter.tables;

    public static final int[] flagMasks = BitboardPosition.BIT_MASKS;

    // {file, rank} with rank 0 = row 8, as app.model.Position takes them
    public static final byte[][] coordinateTable = new byte[32][];

    static {
        for (int i = 0; i < 32; i++) {
            int row = i >> 2;
            // For i = 5: row 1, file 2*1+1-1 = 2; even rows start on file 1, odd rows on file 0.
            coordinateTable[i] = new byte[] {(byte) (2 * (i & 3) + 1 - (row & 1)), (byte) row};
        }
    }
}
