/*
 * Checks the move generator behind PositionExporter. After a board is exported for one side, the
 * engine's root moves are listed as sorted "from-to[captured]" strings and compared with the legal
 * moves. The board helper builds a 64-character key from tokens such as "wc3": a piece letter
 * followed by a square.
 */
package app.core.board.opening.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.board.StandardBoard;
import app.model.Position;
import chess.ai.eval.PositionExporter;
import chess.ai.moves.MoveList;
import chess.ai.moves.NamedMove;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import org.junit.Test;

public class SearchEngineTest {
    final PositionExporter exporter = new PositionExporter();

    static StandardBoard board(String... pieces) throws Exception {
        char[] key = new char[64];
        Arrays.fill(key, '_');
        for (String piece : pieces) {
            Position at = Position.parse(piece.substring(1));
            key[at.rank * 8 + at.file] = piece.charAt(0);
        }
        return new StandardBoard(new String(key));
    }

    // the engine's root moves as SearchPlayer reads them: from-to coordinates and the captured squares
    List<String> rootMoves(StandardBoard board, boolean white) {
        exporter.exportFen(board, white);
        List<String> moves = new ArrayList<>();
        for (NamedMove move : exporter.engine.rootMoves) {
            byte[][] c = move.coordinates();
            // c[0] and c[1] are the from and to (file, rank) pairs; sorting makes the result
            // independent of the engine's generation order.
            moves.add(new Position(c[0][0], c[0][1]) + "-" + new Position(c[1][0], c[1][1]) + Arrays.toString(move.flagNames));
        }
        Collections.sort(moves);
        return moves;
    }

    @Test
    public void jumpsAreMandatoryMultiJumpsOneMoveAndCrowningEndsThem() throws Exception {
        // h2 may not step; c3 takes b4 and b6 at once; d6 crowns on f8 and may not go on over g7
        assertEquals(Arrays.asList("c3-c7[b6, b4]", "d6-f8[e7]"),
                rootMoves(board("wc3", "wd6", "wh2", "bb4", "bb6", "be7", "bg7"), true));
    }

    @Test
    public void menMoveForwardOnlyKingsBothWays() throws Exception {
        StandardBoard board = board("we5", "Wb2", "bh8");
        // The king on b2 moves along all four diagonals, the white man on e5 only toward rank 6,
        // and the black man on h8 only down to g7.
        assertEquals(Arrays.asList("b2-a1[]", "b2-a3[]", "b2-c1[]", "b2-c3[]", "e5-d6[]", "e5-f6[]"), rootMoves(board, true));
        assertEquals(Collections.singletonList("h8-g7[]"), rootMoves(board, false));
    }

    @Test
    public void whitePlayingFromTheTopMovesDown() {
        // With white at the top of the starting board, each of white's seven first moves goes from
        // rank 6 to rank 5.
        List<String> moves = rootMoves(new StandardBoard(false), true);
        assertEquals(7, moves.size());
        for (String move : moves) {
            assertTrue(move, move.matches("[a-h]6-[a-h]5\\[]"));
        }
    }

    @Test
    public void removeWhileIteratingDropsEachMoveJustReturned() throws Exception {
        exporter.exportFen(board("we5", "Wb2", "bh8"), true);
        MoveList moves = exporter.engine.moveLists[0];
        assertEquals(6, moves.size);
        // Each pass takes one move and removes it; after all six the list is empty and its size
        // field is zero.
        for (Iterator<?> it = moves.iterator(); it.hasNext(); it.remove())
            it.next();
        assertTrue(moves.isEmpty());
        assertEquals(0, moves.size);
    }
}
