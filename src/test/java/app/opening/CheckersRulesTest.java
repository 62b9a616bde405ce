/*
 * Exercises the checkers rules through AiGame with two plain Side players, so every move comes
 * from the test. Boards are built from 64-character keys read from rank 8 down to rank 1, a to h
 * within each rank, with lowercase letters for men and uppercase for kings. Each test lets white
 * move first and then checks forced and optional captures, crowning, loss by having no move, draw
 * by repetition and undo.
 */
package app.opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.board.Side;
import app.board.StandardBoard;
import app.model.Color;
import app.model.Evaluation;
import app.model.GameStatus;
import app.model.Position;

import org.junit.Test;

public class CheckersRulesTest {
    // white c1 can take d2 and then d4; white g1 could only step; black b8 is black's spare man
    static final String DOUBLE_JUMP = "_b______" + "________" + "________" + "________"
            + "___b____" + "________" + "___b____" + "__w___w_";

    /**
     * Builds a game from a board key; the boolean switches mandatory capture on or off, and start
     * gives the first move to white.
     */
    static AiGame game(String key, boolean mandatory) throws Exception {
        AiGame game = new AiGame(new StandardBoard(key), new Side(), new Side(), mandatory);
        game.start(Color.WHITE, true, 0);
        return game;
    }

    /**
     * Parses both squares in algebraic form and returns whether the game accepted the step.
     */
    static boolean move(AiGame game, String from, String to) throws Exception {
        return game.makeMove(Position.parse(from), Position.parse(to));
    }

    @Test
    public void mandatoryJumpMustBeTakenToTheEnd() throws Exception {
        AiGame game = game(DOUBLE_JUMP, true);
        // The capture from c1 is compulsory, so g1 cannot be selected and its quiet step is
        // refused.
        assertFalse(game.canMoveFrom(Position.parse("g1")));
        assertFalse(move(game, "g1", "f2"));
        assertTrue(move(game, "c1", "e3"));
        assertEquals(Color.WHITE, game.sideToMove);
        // In the middle of a jump chain white may not stop: pass is refused, and white keeps the
        // move until c5 ends the chain, which leaves black only b8.
        assertFalse(game.pass(Color.WHITE));
        assertTrue(move(game, "e3", "c5"));
        assertEquals(Color.BLACK, game.sideToMove);
        assertEquals(1, game.board.blackCount);
        assertNull(game.board.getSquare(Position.parse("d4")).piece);
    }

    @Test
    public void optionalJumpMayBeDeclinedOrStopped() throws Exception {
        AiGame game = game(DOUBLE_JUMP, false);
        // With optional captures the quiet step g1-f2 stays legal, and after the first jump white
        // may pass, which leaves both d4 and b8 on the board.
        assertTrue(game.isLegalMove(Position.parse("g1"), Position.parse("f2")));
        assertTrue(move(game, "c1", "e3"));
        assertTrue(game.pass(Color.WHITE));
        assertEquals(Color.BLACK, game.sideToMove);
        assertEquals(2, game.board.blackCount);
    }

    @Test
    public void crowningEndsTheMove() throws Exception {
        // The white man on b6 jumps c7 and is crowned on d8. From there it could go on over e7,
        // but crowning ends the move, so black moves next with e7 still standing. The new king is
        // counted in whiteKings, and whiteCount reads 0.
        AiGame game = game("________" + "__b_b___" + "_w______" + "________" + "________" + "________" + "________" + "________", true);
        assertTrue(move(game, "b6", "d8"));
        assertEquals(Color.BLACK, game.sideToMove);
        assertTrue(game.board.getSquare(Position.parse("d8")).piece.king);
        assertEquals(1, game.board.whiteKings);
        assertEquals(0, game.board.whiteCount);
        assertEquals(Color.BLACK, game.board.getSquare(Position.parse("e7")).piece.color);
    }

    @Test
    public void sideWithoutMovesLoses() throws Exception {
        // Black's only man, on a3, is blocked by b2, and the jump over b2 would land on the
        // occupied c1. After g1-f2 black cannot move, and white wins at once.
        AiGame game = game("________" + "________" + "________" + "________" + "________" + "b_______" + "_w______" + "__w___w_", true);
        assertTrue(move(game, "g1", "f2"));
        assertEquals(Evaluation.WhitesWin, game.result);
        assertEquals(GameStatus.Ended, game.state);
        assertFalse(move(game, "a3", "b2"));
    }

    @Test
    public void thirdRepetitionIsADraw() throws Exception {
        AiGame game = game("_______B" + "________" + "________" + "________" + "________" + "________" + "________" + "W_______", true);
        // The kings shuttle a1-b2, h8-g7, b2-a1, g7-h8, and each cycle of four moves brings back
        // the start. After two cycles the repetition count is 2 and the game goes on; the ninth
        // move then ends it as a draw.
        String[] cycle = {"a1", "b2", "h8", "g7", "b2", "a1", "g7", "h8"};
        for (int i = 0; i < 8; i++)
            assertTrue(move(game, cycle[(i % 4) * 2], cycle[(i % 4) * 2 + 1]));
        assertEquals(GameStatus.Started, game.state);
        assertEquals(2, game.board.repetitions);
        assertTrue(move(game, "a1", "b2"));
        assertEquals(Evaluation.Draw, game.result);
        assertEquals(GameStatus.Ended, game.state);
    }

    @Test
    public void undoOfALoneMultiJumpTurn() throws Exception {
        AiGame game = game(DOUBLE_JUMP, true);
        String start = game.board.toKey();
        move(game, "c1", "e3");
        move(game, "e3", "c5");
        String jumped = game.board.toKey();
        // After the double jump, undoTurn leaves the position as it is. Undo then takes back both
        // jumps as one turn, so white is to move again and the same capture is accepted.
        game.undoTurn();
        assertEquals(jumped, game.board.toKey());
        game.undo();
        assertEquals(start, game.board.toKey());
        assertEquals(Color.WHITE, game.sideToMove);
        assertTrue(move(game, "c1", "e3"));
    }
}
