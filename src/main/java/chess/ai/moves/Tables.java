package chess.ai.moves;

import chess.ai.eval.BitboardPosition;

public class Tables {

    public static final String[] names = {"b8", "d8", "f8", "h8",
                                          "a7", "c7", "e7", "g7",
                                          "b6", "d6", "f6", "h6",
                                          "a5", "c5", "e5", "g5",
                                          "b4", "d4", "f4", "h4",
                                          "a3", "c3", "e3", "g3",
                                          "b2", "d2", "f2", "h2",
                                          "a1", "c1", "e1", "g1"};

    public static final int[] flagMasks = BitboardPosition.BIT_MASKS;

    // {file, rank} with rank 0 = row 8, as app.model.Position takes them
    public static final byte[][] coordinateTable = new byte[32][];

    static {
        for (int i = 0; i < 32; i++) {
            int row = i >> 2;
            coordinateTable[i] = new byte[] {(byte) (2 * (i & 3) + 1 - (row & 1)), (byte) row};
        }
    }
}
