/*
 * Scores a checkers position held in the inherited white, black and kings bitboards, reading each
 * of the 32 playable squares through BIT_MASKS. evaluate returns ±20000 when a side has no pieces.
 * Otherwise it builds a material difference in which positive favours black, and returns early
 * when that difference alone is large and more than nine pieces remain. If it does not return
 * early, it adds back-rank, pattern, centre, edge, advancement and corner-king terms, then negates
 * the total for side 1. Within this class, the three square tables are read only by evaluate.
 */
package chess.ai.eval;

public class BoardEvaluator extends BitboardPosition {

    /**
     * Edge squares in the diagram's order (0 = b8 through 31 = g1): the whole top row 0-3, the
     * bottom row 28-31, and the a- and h-file squares 4, 11, 12, 19, 20, 27.
     */
    public int[] edgeSquares = { 0,1,2,3,4,
            11,12,
            19,20,
            27,28,29,30,31 };
    /**
     * Central squares in the same numbering: d6, f6, c5, e5, d4, f4, c3, e3.
     */
    public int[] centerSquares = { 10, 9, 14, 13, 18, 17, 22, 21 };
    /**
     * b8, a7, h2 and g1 in that numbering; the corner-king terms check each of them.
     */
    public int[] cornerSquares = { 0, 4, 27, 31  };

    //           b8 | d8 | f8| h8
    //         a7 | c7 | e7 | g7
    //       b6 | d6 | f6 | h6
    //     a5 | c5 | e5 | g5
    //
    //       b4 | d4 | f4 | h4
    //     a3 | c3 | e3 | g3
    //   b2 | d2 | f2 | h2
    // a1 | c1 | e1 | g1

    /**
     * Scores the current position; for side 1 the score is negated.
     */
    public int evaluate(int side) {
        // self is always the white bitboard and opponent always black, whatever side is passed;
        // side only changes signs further down.
        int self = this.white;
        int selfKings = self & kings;
        int opponent = black;
        int opponentKings = opponent & kings;
        // A side with no pieces ends evaluation here, so both sides hold material below and
        // totalOverallMaterial is never zero in the division.
        if (opponent == 0) {
            if (side == 0) {
                return -20000;
            } else {
                return 20000;
            }
        } else if (self == 0) {
            if (side == 0) {
                return 20000;
            } else {
                return -20000;
            }
        }
        int myCheckers = 0;
        int opponentCheckers = 0;
        int myOverallMaterial = 0;
        int oppentOverallMaterial = 0;
        int myKings = 0;
        int opponentKings2 = 0;
        int whiteCheckersArrangementValue = 0;
        // Kings add 160 and men 100. For men the advancement sum subtracts (31 - i) >>> 2 for
        // white and adds i >>> 2 for black; a white man on 0 subtracts 7, and a black man on 31
        // adds 7.
        for (int i = 0; i < 32; i++) {
            int curBitboard = BIT_MASKS[i];
            if ((this.white & curBitboard) != 0) {
                if ((curBitboard & selfKings) != 0) {
                    myKings++;
                    myOverallMaterial += 160;
                } else {
                    int index = 31 - i;
                    index = index >>> 2;
                    whiteCheckersArrangementValue -= index;
                    myCheckers++;
                    myOverallMaterial += 100;
                }
            }
            else if ((this.black & curBitboard) != 0) {
                if ((curBitboard & opponentKings) != 0) {
                    opponentKings2++;
                    oppentOverallMaterial += 160;
                } else {
                    int index = i >>> 2;
                    whiteCheckersArrangementValue += index;
                    opponentCheckers++;
                    oppentOverallMaterial += 100;
                }
            }
        }
        int materialDiff = oppentOverallMaterial - myOverallMaterial;
        int totalOverallMaterial = oppentOverallMaterial + myOverallMaterial;
        // Scales the black-minus-white gap by total material: with black 500 and white 400, 100 *
        // 250 / 900 = 27 in integer division, so materialDiff becomes 127; the same gap weighs
        // more as material thins out.
        materialDiff = materialDiff * 250 / totalOverallMaterial + materialDiff;
        int totalCheckersCount = myCheckers + opponentCheckers + myKings + opponentKings2;
        if (side == 0) {
            materialDiff += 2;
        } else {
            materialDiff -= 2;
        }
        int materialMin = 9;
        // With more than nine pieces, a side-relative score of at least 64 in either direction is
        // returned at once, skipping every positional term; i already carries the side-1 negation.
        if (totalCheckersCount > materialMin) {
            int i = 0;
            if (side == 1) {
                i = -materialDiff;
            } else {
                i = materialDiff;
            }
            if (i - 64 >= 0 || i + 64 <= 0) {
                return i;
            }
        }
        int sa = 0;
        int my = ~selfKings & this.white;
        int opMen = ~opponentKings & this.black;
        // Pattern terms on men only: +5 for a black man on 19 with a white man on 23, -5 for a
        // white man on 12 with a black man on 8.
        if ((BIT_MASKS[19] & opMen) != 0 && (BIT_MASKS[23] & my) != 0) {
            materialDiff += 5;
        }
        if ((BIT_MASKS[12] & my) != 0 && (BIT_MASKS[8] & opMen) != 0) {
            materialDiff -= 5;
        }
        // Packs black men on squares 3, 2, 1, 0 into bits 1, 2, 4, 8; the switch maps each of the
        // 16 patterns to a weight, e.g. all four (15) gives 8, squares 0, 1, 2 (14) give 9, square
        // 3 alone (1) gives -1.
        int myCurLineNumber = 0;
        if ((BIT_MASKS[3] & opMen) > 0) {
            myCurLineNumber = 1;
        }
        if ((BIT_MASKS[2] & opMen) > 0) {
            myCurLineNumber += 2;
        }
        if ((BIT_MASKS[1] & opMen) > 0) {
            myCurLineNumber += 4;
        }
        if ((BIT_MASKS[0] & opMen) > 0) {
            myCurLineNumber += 8;
        }
        switch (myCurLineNumber) {
            case 2:
            case 4:
            case 5:
            case 7:
            case 8:
                myCurLineNumber = 1;
                break;
            case 6:
            case 12:
            case 13:
                myCurLineNumber = 2;
                break;
            case 14:
                myCurLineNumber = 9;
                break;
            case 15:
                myCurLineNumber = 8;
                break;
            case 10:
                myCurLineNumber = 7;
                break;
            case 11:
                myCurLineNumber = 4;
                break;
            case 1:
                myCurLineNumber = -1;
                break;
            case 0:
            case 9:
            case 3:
                myCurLineNumber = 0;
                break;
        }
        // Mirror of the above for white men: square 31 gets bit 8 and square 28 bit 1, so the same
        // switch table applies.
        int nmLn = 0;
        if ((BIT_MASKS[31] & my) > 0) {
            nmLn = 8;
        }
        if ((BIT_MASKS[30] & my) > 0) {
            nmLn += 4;
        }
        if ((BIT_MASKS[29] & my) > 0) {
            nmLn += 2;
        }
        if ((BIT_MASKS[28] & my) > 0) {
            nmLn++;
        }
        switch (nmLn) {
            case 2:
            case 4:
            case 5:
            case 7:
            case 8:
                nmLn = 1;
                break;
            case 6:
            case 12:
            case 13:
                nmLn = 2;
                break;
            case 14:
                nmLn = 9;
                break;
            case 15:
                nmLn = 8;
                break;
            case 10:
                nmLn = 7;
                break;
            case 11:
                nmLn = 4;
                break;
            case 1:
                nmLn = -1;
                break;
            case 0:
            case 9:
            case 3:
                nmLn = 0;
                break;
        }

        // Back-rank weights count three points each, black minus white, added to the material
        // score.
        sa = (myCurLineNumber - nmLn) * 3 + materialDiff;
        if ((BIT_MASKS[0] & opMen) != 0) {
            if ((BIT_MASKS[5] & opMen) != 0 || (BIT_MASKS[4] & opMen) != 0) {
                sa += 3;
            }
        }
        if ((BIT_MASKS[31] & my) != 0) {
            if ((BIT_MASKS[27] & my) != 0 || (BIT_MASKS[26] & my) != 0) {
                sa -= 3;
            }
        }
        // Counts men and kings of each colour on the centre squares; the allMen test only skips
        // empty squares. Men count 1 and kings 5, black minus white.
        int allMen = self | opponent;
        int op1 = 0;
        int ok = 0;
        int my1 = 0;
        int myK = 0;
        for (int i = 0; i < 8; i++) {
            if ((BIT_MASKS[centerSquares[i]] & allMen) != 0) {
                if ((BIT_MASKS[centerSquares[i]] & opMen) != 0) {
                    op1++;
                }
                if ((BIT_MASKS[centerSquares[i]] & opponentKings) != 0) {
                    ok++;
                }
                if ((BIT_MASKS [centerSquares[i]] & my) != 0) {
                    my1++;
                }
                if ((BIT_MASKS[ centerSquares[i]] & selfKings) != 0) {
                    myK++;
                }
            }
        }
        sa += (op1 - my1) * 1 + (ok - myK) * 5;
        int controlsVal = 0;
        int op = 0;
        ok = 0;
        my1 = 0;
        myK = 0;
        // Same counts over the 14 edge squares, but subtracted, so pieces on the edge count
        // against their own side.
        for (int i = 0; i < 14; i++) {
            if ((BIT_MASKS[edgeSquares[i]] & allMen) != 0) {
                if ((BIT_MASKS[edgeSquares[i]] & opMen) != 0) {
                    op++;
                }
                if ((BIT_MASKS[edgeSquares[i]] & opponentKings) != 0) {
                    ok++;
                }
                if ((BIT_MASKS[edgeSquares[i]] & my) != 0) {
                    my1++;
                }
                if ((BIT_MASKS[edgeSquares[i]] & selfKings) != 0) {
                    myK++;
                }
            }
        }
        controlsVal = (op - my1) * 1 + (ok - myK) * 5;
        sa -= controlsVal;
        // Piece count sets the advancement weight: -2 at 16 or more, -1 from 12 to 15, nothing
        // from 9 to 11, +2 below 9.
        if (totalCheckersCount >= 16) {
            sa += -2 * whiteCheckersArrangementValue;
        }
        if (totalCheckersCount <= 15 && totalCheckersCount >= 12) {
            sa += -1 * whiteCheckersArrangementValue;
        }
        if (totalCheckersCount < 9) {
            sa += 2 * whiteCheckersArrangementValue;
        }
        // Per corner: -15 for a white king there when black has more pieces and white has fewer
        // than three kings; +15 in the mirror case for black kings.
        for (int i = 0; i < 4; i++) {

            int myFlyingCount = myKings + myCheckers;
            int oppFlyingCount = opponentKings2 + opponentCheckers;
            if (oppFlyingCount > myFlyingCount && myKings < 3 && (BIT_MASKS[cornerSquares[i]] & selfKings) != 0) {
                sa -= 15;
            }
            if (myFlyingCount > oppFlyingCount && opponentKings2 < 3 && (BIT_MASKS[cornerSquares[i]] & opponentKings) != 0) {
                sa += 15;
            }
        }
        // Only sign flip on this path; the early return above applied its own.
        if (side == 1) {
            sa = -sa;
        }
        return sa;
    }

    public BoardEvaluator() {
        super(20, false);
    }
}
