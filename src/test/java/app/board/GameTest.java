/*
 * Round-trip checks for game notation and board keys. A short game is written as notation and
 * parsed back; a board built from a key string must give the same key and piece counts.
 */
package app.board;

import static org.junit.Assert.assertEquals;

import app.model.Color;
import app.model.MoveType;
import app.model.Position;
import app.opening.AiGame;

import org.junit.Test;

public class GameTest {
    @Test
    public void historyNotationRoundTrip() throws Exception {
        // White plays c1-e3 over d2 and then e3-c5 over d4 as two separate moves, then black plays
        // b8-a7, so three moves are recorded.
        AiGame game = new AiGame(new StandardBoard("_b______" + "________" + "________" + "________"
                + "___b____" + "________" + "___b____" + "__w___w_"), new Side(), new Side(), true);
        game.start(Color.WHITE, true, 0);
        game.makeMove(Position.parse("c1"), Position.parse("e3"));
        game.makeMove(Position.parse("e3"), Position.parse("c5"));
        game.makeMove(Position.parse("b8"), Position.parse("a7"));

        String notation = game.history.toNotation();
        Game parsed = Game.parse(notation);
        assertEquals(notation, parsed.toNotation());
        assertEquals(3, parsed.moveCount());
        Move jump = parsed.moves.get(0);
        assertEquals(MoveType.BeatMove, jump.moveType);
        assertEquals("d2", jump.capturedAt.toString());
        assertEquals(Color.BLACK, jump.captured.color);
        assertEquals(Color.BLACK, parsed.lastMove().side);
        assertEquals(game.board.toKey(), parsed.notations.get(3));
    }

    @Test
    public void boardKeyRoundTrip() throws Exception {
        // The leading '.' before the 64 squares goes with black to move; the counts leave kings
        // out, as four black pieces give blackCount 3 and blackKings 1.
        String key = "._b_B_b_b" + "w_______" + "________" + "________" + "________" + "________" + "_W_____w" + "w_w_w_w_";
        StandardBoard board = new StandardBoard(key);
        assertEquals(key, board.toKey());
        assertEquals(false, board.whiteToMove);
        assertEquals(6, board.whiteCount);
        assertEquals(3, board.blackCount);
        assertEquals(1, board.whiteKings);
        assertEquals(1, board.blackKings);
    }
}
