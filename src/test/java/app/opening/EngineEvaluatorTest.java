/*
 * Checks the static evaluator. The starting position scores 0, a lead in material scores positive
 * for the side ahead and the same amount negated for the other side, and a board turned half round
 * scores as before.
 */
package app.opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.board.StandardBoard;
import app.model.Color;

import org.junit.Test;

public class EngineEvaluatorTest {
    /**
     * Scores a board for the given side, with the same fixed extra arguments 1, 0, 0 in every
     * test.
     */
    static int evaluate(StandardBoard board, Color side) {
        return new EngineEvaluator().evaluate(board, side, 1, 0, 0);
    }

    @Test
    public void startIsEvenAndMaterialCounts() throws Exception {
        assertEquals(0, evaluate(new StandardBoard(), Color.BLACK));
        // Deletes the first white man in key order, so black is one man up.
        StandardBoard board = new StandardBoard(new StandardBoard().toKey().replaceFirst("w", "_"));
        assertTrue(evaluate(board, Color.BLACK) > 0);
        assertEquals(-evaluate(board, Color.BLACK), evaluate(board, Color.WHITE));
    }

    @Test
    public void boardTurnedRoundScoresTheSame() throws Exception {
        StandardBoard board = new StandardBoard();
        c.b.b.b.e.p.AppHelpers.playNotation("11-15;22-18;15-22", new CheckersRules(board, true), Color.BLACK);
        String key = board.toKey();
        // Reversing the 64 characters of the key turns the board half round. A leading '.' is
        // added before the key is parsed.
        StandardBoard turned = new StandardBoard("." + new StringBuilder(key).reverse());
        assertNotEquals(0, evaluate(board, Color.BLACK));
        assertEquals(evaluate(board, Color.BLACK), evaluate(turned, Color.BLACK));
    }
}
