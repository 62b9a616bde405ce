/*
 * Runs the computer player, a SearchPlayer on a BrainThread, as black against a white Side driven
 * by the test, under Robolectric. computerTurn waits for the search thread to hand the move back,
 * then checks the played turn against a list of legal lines copied beforehand. One test seeds a
 * fresh opening book with a single line and expects the computer to follow it. The other loads the
 * endgame tables and still expects a legal reply.
 */
package app.opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.board.BrainThread;
import app.board.MoveList;
import app.board.Side;
import app.board.StandardBoard;
import app.model.Color;
import app.model.MoveType;
import app.model.Position;
import game.endgame.tables.EndgameDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchPlayerTest {
    // the computer (black) answers; returns its turn after checking it was one of its legal lines
    static String computerTurn(AiGame game, List<MoveList> legal) throws Exception {
        // Polls every 50 ms, at most 400 times, so the search gets up to 20 seconds before the
        // side check below fails.
        for (int i = 0; i < 400 && game.sideToMove == Color.BLACK; i++)
            Thread.sleep(50);
        assertEquals(Color.WHITE, game.sideToMove);
        // Turns are compared as text, in the form "b6c5".
        String played = game.history.lastMoveGroup().toString();
        List<String> lines = new ArrayList<>();
        for (MoveList line : legal)
            lines.add(line.toString());
        assertTrue(played + " not in " + lines, lines.contains(played));
        return played;
    }

    static AiGame humanFirst(String key, int level) throws Exception {
        AiGame game = new AiGame(new StandardBoard(key), new Side(), new BrainThread(new SearchPlayer(level)), true);
        game.start(Color.WHITE, true, 0);
        return game;
    }

    @Test
    public void computerPlaysTheOpeningBook() throws Exception {
        // OpeningBook.instance is shared static state, so the test swaps in an empty book and
        // restores the original in finally, even when an assertion fails.
        OpeningBook shared = OpeningBook.instance;
        OpeningBook.instance = new OpeningBook();
        try {
            // In square numbers: black plays 9-14, white 23-18, then black 14-23, which jumps the
            // man on d4.
            Notation line = new Notation("Double Cross", "9-14;23-18;14-23");
            assertEquals(3, line.moves.size());
            assertEquals(MoveType.BeatMove, line.moves.get(2).moveType);
            assertEquals("d4", line.moves.get(2).capturedAt.toString());
            OpeningBook.instance.tree.addMoves(line.moves);

            AiGame game = new AiGame(new StandardBoard(), new Side(), new BrainThread(new SearchPlayer(3)), true);
            // Black is the computer, and the expected answer shows it moves first. variations is
            // copied into a new list when computerTurn is called.
            game.start(Color.WHITE, false, 0);
            assertEquals("b6c5", computerTurn(game, new ArrayList<>(game.variations)));
        } finally {
            OpeningBook.instance = shared;
        }
    }

    @Test
    public void emptyEndgameTablesStillGiveAMove() throws Exception {
        // Five tables are requested and five are reported. With them loaded, the computer must
        // still answer white's first move in this three-king position with a legal turn.
        assertEquals(5, EndgameDatabase.getInstance().loadDatabases(RuntimeEnvironment.getApplication(), "mtw", 5));
        AiGame game = humanFirst("________" + "____B___" + "________" + "________"
                + "________" + "________" + "_____W__" + "W_______", 8);
        assertTrue(game.makeMove(Position.parse("a1"), Position.parse("b2")));
        computerTurn(game, new ArrayList<>(game.variations));
    }
}
