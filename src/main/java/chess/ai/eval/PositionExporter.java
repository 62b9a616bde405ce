/*
 * Turns a StandardBoard into a one-line position string and loads it into the held SearchEngine.
 * Squares where i + j is odd are read row by row into a byte array, coded 1 white, 2 black, plus 8
 * for a king. Each byte becomes W, B, w, b or '.', and 'w' or 'b' is appended from whiteColor.
 * engine.flipped is set from the side to move before loadPosition runs.
 */
package chess.ai.eval;

import app.board.Piece;
import app.board.StandardBoard;
import app.model.Color;
import app.core.board.opening.ai.SearchEngine;
import common.util.GridMath;

public class PositionExporter {

    public SearchEngine engine = new SearchEngine();

    /**
     * Square names indexed 0 to 31, four per row, from b8-h8 down to a1-g1.
     */
    public static final String [] tables = {"b8","d8","f8","h8",
                            "a7","c7","e7","g7",
                            "b6","d6","f6","h6",
                            "a5","c5","e5","g5",

                            "b4","d4","f4","h4",
                            "a3","c3","e3","g3",
                            "b2","d2","f2","h2",
                            "a1","c1","e1","g1"};

    public void exportFen(StandardBoard board, boolean whiteColor) {
        // Needs width * width / 2 playable squares; width 8 gives 32 entries, one per odd square.
        byte position[] = new byte[board.width * board.width / 2];
        int positionPos = 0;
        for(int i = 0; i < board.width; i++) {
            for(int j = 0; j < board.width; j++) {
                if((i + j) % 2 != 1) {
                    continue;
                }
                Piece currentPiece = board.squares[i][j].piece;
                if(currentPiece != null) {
                    if(currentPiece.color == Color.WHITE) {
                        position[positionPos] = 1;
                    }
                    else {
                        position[positionPos] = 2;
                    }
                    if (currentPiece.king) {
                        // King bit 8 turns 1 into 9 and 2 into 10, the codes written as W and B
                        // below.
                        position[positionPos] = (byte)(position[positionPos] | 8);
                    }
                }
                positionPos++;
            }
        }
        String str = new String("");
        for(byte by : position){
            if(by == 9) {
                str = GridMath.builderOf(str).append("W").toString();
                continue;
            }
            if(by == 10) {
                str = GridMath.builderOf(str).append("B").toString();
                continue;
            }
            if(by == 1) {
                str = GridMath.concat(str, "w");
                continue;
            }
            StringBuilder stringBuilder = new StringBuilder();
            // Any other byte, including 0 for an empty square, becomes '.' unless it is 2.
            str = stringBuilder.append(str).append(by == 2 ? "b" : ".").toString();
        }
        StringBuilder racks = new StringBuilder();
        racks.append(str);
        if(whiteColor) {
            racks.append("w");
        } else {
            racks.append("b");
        }
        str = racks.toString();
        // True when black is to move; set before loadPosition is called.
        engine.flipped = !board.whiteToMove;
        engine.loadPosition(str);
    }
}
