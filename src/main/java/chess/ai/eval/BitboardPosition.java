package chess.ai.eval;

public class BitboardPosition {

    public static final int[] BIT_MASKS = new int[32];

    static {
        for (int i = 0; i < 32; i++) {
            BIT_MASKS[i] = 1 << i;
        }
    }

    public int white;
    public int black;
    public int kings;
    // 0 = black to move, 1 = white to move (the sign convention of evaluate(side))
    public int side;
    public final int maxPly;
    // White plays from the top of the board: colours are swapped on loading, so that
    // `white` always holds the side moving up (towards b8) that the evaluation expects.
    public boolean flipped;

    public BitboardPosition(int maxPly, boolean flipped) {
        this.maxPly = maxPly;
        this.flipped = flipped;
    }

    /**
     * Loads "w b W B ." for the squares b8 ... g1, followed by the side to move.
     */
    public void loadPosition(String position) {
        white = 0;
        black = 0;
        kings = 0;
        for (int i = 0; i < 32; i++) {
            char c = position.charAt(i);
            if (c == '.') {
                continue;
            }
            if ((Character.toLowerCase(c) == 'w') != flipped) {
                white |= BIT_MASKS[i];
            } else {
                black |= BIT_MASKS[i];
            }
            if (Character.isUpperCase(c)) {
                kings |= BIT_MASKS[i];
            }
        }
        side = (position.charAt(32) == 'w') != flipped ? 1 : 0;
    }
}
