/*
 * Plays a human move from a fixed position against the level-12 computer. The first test checks
 * that it picks the two-capture jump and creates the shared endgame cache. The second marks that
 * cache's engine busy and checks that the computer still answers.
 */
package app.opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.model.Position;
import chess.ai.eval.PositionExporter;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitboardLevelTest {
    static final String KEY = "________" + "b_b_b___" + "_b_b____" + "__w_w___"
            + "________" + "______w_" + "________" + "w_______";

    @Test
    public void computerAnswersAtLevel12WithTheBestJump() throws Exception {
        // Cleared so the final assert shows that the level-12 search created the cache.
        SearchPlayer.endgameCache = null;
        AiGame game = SearchPlayerTest.humanFirst(KEY, 12);
        assertEquals(true, game.makeMove(Position.parse("a1"), Position.parse("b2")));
        // black must jump: d6:b4 or b6:d4 take one man, d6:f4:h2 takes two
        assertEquals(3, game.variations.size());
        assertEquals("d6:f4:h2", SearchPlayerTest.computerTurn(game, new ArrayList<>(game.variations)));
        assertNotNull(SearchPlayer.endgameCache);
    }

    @Test
    public void computerStillAnswersWhileTheSharedEngineSearchesForAnotherGame() throws Exception {
        SearchPlayer.endgameCache = new PositionExporter();
        // Marks the shared engine busy, as if another game were searching; the test passes if
        // computerTurn returns without throwing.
        SearchPlayer.endgameCache.engine.searching = true;
        try {
            AiGame game = SearchPlayerTest.humanFirst(KEY, 12);
            assertEquals(true, game.makeMove(Position.parse("a1"), Position.parse("b2")));
            SearchPlayerTest.computerTurn(game, new ArrayList<>(game.variations));
        } finally {
            // Reset so the busy engine doesn't reach other tests.
            SearchPlayer.endgameCache = null;
        }
    }
}
