/*
 * Decides when a game is adjudicated drawn by watching each move against a shared
 * BitboardPosition. onMove returns true when 30 qualifying moves pass in a row, when the same
 * white/black occupancy is seen a third time, or when the movesLeft budget hits zero. Moves with
 * non-zero flags, or whose to-square bit is set in move.key, call resetCounters instead.
 * resetCounters recounts pieces and kings, sets movesLeft from the material, and restarts the
 * repetition table from the current occupancy.
 */
package chess.ai.eval;

import chess.ai.moves.ScoredMove;

import java.util.HashMap;

public final class DrawAdjudicator {
    public int repeatCount;
    public int movesLeft;
    public final BitboardPosition position;
    public int blackPieceCount;
    public int whiteKingCount;
    public int whitePieceCount;
    public int blackKingCount;
    /**
     * Count per occupancy pair; cleared on each reset and whenever a move matches neither key
     * test.
     */
    public HashMap<PositionKey, Integer> positionCounts;

    public DrawAdjudicator(BitboardPosition position) {
        this.position = position;
        positionCounts = new HashMap<>();
        resetCounters();
    }

    /**
     * The occupancy recorded is whatever position.white and position.black hold when this runs.
     */
    public boolean onMove(ScoredMove move) {
        if (move.flags != 0) {
            resetCounters();
            return false;
        }
        // From-bit set in move.key: the streak grows and ends the game at 30. Only to-bit set:
        // full reset. Neither: streak and table are cleared but movesLeft is kept.
        if ((move.key & BitboardPosition.BIT_MASKS[move.from]) != 0) {
            repeatCount++;
            if (repeatCount == 30) {
                return true;
            }
        } else if ((move.key & BitboardPosition.BIT_MASKS[move.to]) != 0) {
            resetCounters();
            return false;
        } else {
            repeatCount = 0;
            positionCounts.clear();
        }
        PositionKey positionKey = new PositionKey(position.white, position.black);
        Integer count;
        // Stored counts go 1 then 3, so the third sighting of an occupancy, counting the one
        // seeded on reset, returns true. Kings are not part of the key.
        if ((count = positionCounts.get(positionKey)) == null) {
            positionCounts
                    .put(new PositionKey(position.white, position.black), 1);
        } else {
            int repeats = count.intValue() + 1;
            if (repeats > 2) {
                return true;
            }
            positionCounts
                    .put(new PositionKey(position.white, position.black), repeats + 1);
        }
        // Only an exact 0 ends the game; the budget is set only in resetCounters.
        movesLeft--;
        return movesLeft == 0 ? true : false;
    }

    /**
     * Piece totals per colour include kings; kings are also counted separately.
     */
    public void resetCounters() {
        int white = this.position.white;
        int black = this.position.black;
        int kings = this.position.kings;
        blackPieceCount = 0;
        whitePieceCount = 0;
        blackKingCount = 0;
        whiteKingCount = 0;
        for (int i = 0; i < 32; i++) {
            int bitMask = BitboardPosition.BIT_MASKS[i];
            if ((bitMask & white) != 0) {
                if ((bitMask & kings) != 0) {
                    whiteKingCount++;
                }
                whitePieceCount++;
            } else if ((bitMask & black) != 0) {
                if ((bitMask & kings) != 0) {
                    blackKingCount++;
                }
                blackPieceCount++;
            }
        }
        // triKingAdv: black has more than two kings against a single white piece that is a king;
        // oneKingAdv is the colour mirror. Either one lowers movesLeft to 30 only when it is above
        // 30.
        boolean triKingAdv = (blackKingCount > 2) && (whitePieceCount == 1)
                && (whiteKingCount == 1);
        boolean oneKingAdv = (whiteKingCount > 2) && (blackPieceCount == 1)
                && (blackKingCount == 1);
        // True whenever each side has at least one king. The budget is then 10 with up to 3 pieces
        // in total, 60 with up to 5, 120 with up to 7, and unchanged above 7.
        boolean equalMaterial = (white & kings) != 0 && (kings & black) != 0;
        if (triKingAdv || oneKingAdv) {
            if (movesLeft > 30) {
                movesLeft = 30;
                String.format("\u0417\u0430 %d \u0445\u043e\u0434\u043e\u0432 \ufffd?\u043e\u043e\u0442\u043d\u043e\u0448\u0435\u043d\u0438\u0435 \ufffd?\u0438\u043b \u043d\u0435 \u0438\u0437\u043c\u0435\u043d\u0438\u043b\u043e\ufffd?\u044c", 15);
            }
        } else if (equalMaterial) {
            int totalMaterialCount = blackPieceCount + whitePieceCount;
            if (totalMaterialCount <= 3) {
                movesLeft = 10;
                String.format("\u0417\u0430 %d \u0445\u043e\u0434\u043e\u0432 \ufffd?\u043e\u043e\u0442\u043d\u043e\u0448\u0435\u043d\u0438\u0435 \ufffd?\u0438\u043b \u043d\u0435 \u0438\u0437\u043c\u0435\u043d\u0438\u043b\u043e\ufffd?\u044c", 5);
            } else if (totalMaterialCount <= 5) {
                movesLeft = 60;
                String.format("\u0417\u0430 %d \u0445\u043e\u0434\u043e\u0432 \ufffd?\u043e\u043e\u0442\u043d\u043e\u0448\u0435\u043d\u0438\u0435 \ufffd?\u0438\u043b \u043d\u0435 \u0438\u0437\u043c\u0435\u043d\u0438\u043b\u043e\ufffd?\u044c", 30);
            } else if (totalMaterialCount <= 7) {
                movesLeft = 120;
                String.format("\u0417\u0430 %d \u0445\u043e\u0434\u043e\u0432 \ufffd?\u043e\u043e\u0442\u043d\u043e\u0448\u0435\u043d\u0438\u0435 \ufffd?\u0438\u043b \u043d\u0435 \u0438\u0437\u043c\u0435\u043d\u0438\u043b\u043e\ufffd?\u044c", 60);
            }
        } else {
            // When a side has no king, the budget is 120.
            movesLeft = 120;
        }
        // The current occupancy is seeded with count 1 as its first sighting.
        repeatCount = 0;
        positionCounts.clear();
        PositionKey positionKey = new PositionKey(white, black);
        positionCounts.put(positionKey, 1);
    }

    /**
     * Key for an occupancy pair: equality needs an exact class match and both bitboards equal, and
     * hashCode white - black agrees with that.
     */
    static public class PositionKey {
        public int white;
        public int black;

        public PositionKey(int white, int black) {
            this.white = white;
            this.black = black;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (PositionKey.class != obj.getClass()) {
                return false;
            }
            final PositionKey other = (PositionKey) obj;
            if (this.white == other.white && this.black == other.black) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return white - black;
        }
    }
}
