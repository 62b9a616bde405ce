/*
 * Plays against a level-1 computer through an AmChBoardView and GameFlow under Robolectric. start
 * builds the activity, settings, view, flow and AiGame and starts the game. tap sends one touch-up
 * at a cell's centre and runs the looper. awaitHuman waits for the computer, which answers on its
 * own thread, before the board is compared square by square with the view's figures.
 */
package app.billing.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.board.BrainThread;
import app.board.Move;
import app.board.MoveList;
import app.board.Piece;
import app.board.Side;
import app.board.StandardBoard;
import app.model.Color;
import app.model.GameStatus;
import app.model.Position;
import app.opening.AiGame;
import app.opening.SearchPlayer;
import app.resources.CellState;
import app.settings.AppSettings;
import app.ui.skin.Skin;
import elmelio.american.checkers.AmChBoardView;
import elmelio.ui.games.CustomDraw;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {
    AmChBoardView view;
    GameFlow flow;
    /**
     * awaitHuman watches this side's dirty flag to learn that the turn came back to the human.
     */
    Side human = new Side();
    BrainThread computer;
    AiGame game;

    void start(StandardBoard board, boolean mandatoryJumps, int level) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AppSettings(activity);
        view = new AmChBoardView(activity);
        activity.setContentView(view);
        settle();
        flow = new GameFlow(activity, view);
        computer = new BrainThread(new SearchPlayer(level));
        game = new AiGame(board, human, computer, mandatoryJumps);
        flow.setGame(game);
        game.start(Color.BLACK, true, 0);
        settle();
    }

    /**
     * Advances the simulated main-looper clock by one second and runs everything due in that time,
     * delayed posts included.
     */
    void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void tap(Position pos) {
        // The centre of the first cell: with a 10-pixel margin and 40-pixel cells, Position(2,3)
        // is tapped at (110,150).
        int at = view.getCellsMarginSize() + view.getCellSize() / 2;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                at + pos.file * view.getCellSize(), at + pos.rank * view.getCellSize(), 0));
        settle();
    }

    // Called once the human's turn has passed: waits until the computer passes it back (it thinks at least 1 s) or the game is over
    void awaitHuman() throws Exception {
        // Cleared first so that only a hand-back after this call counts; real time must pass for
        // the computer's thread while the main looper runs what it posts, up to 30 seconds.
        human.dirty = false;
        long end = System.currentTimeMillis() + 30000;
        while (!human.dirty && !flow.finished) {
            assertTrue("the computer did not answer", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        settle();
    }

    void assertShown() {
        Skin skin = view.getSkin();
        // Board squares and view figures are both indexed [rank][file]; an empty square must have
        // no figure, and a king must show its colour's queen image.
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                Piece piece = game.board.squares[y][x].piece;
                CustomDraw figure = view.getFigures()[y][x];
                if (piece == null) {
                    assertNull("figure left at " + new Position(x, y), figure);
                } else {
                    assertNotNull("no figure at " + new Position(x, y), figure);
                    int res = piece.color == Color.BLACK ? (piece.king ? skin.blackQueen : skin.blackChecker)
                            : (piece.king ? skin.whiteQueen : skin.whiteChecker);
                    assertEquals("figure at " + new Position(x, y), res, figure.image.resourceId);
                }
            }
        }
    }

    @Test
    public void tapsMakeTheMoveAndTheComputerAnswersThenUndoRestoresTheBoard() throws Exception {
        start(new StandardBoard(true), true, 1);
        Move move = game.candidates.get(0);
        tap(new Position(move.from.file, 0));
        assertNull(view.selected);

        tap(move.from);
        assertTrue(view.selected.isSameAs(move.from));
        // Selecting the piece marks the first candidate's destination as a possible target.
        assertEquals(CellState.Possible, view.getCells()[move.to.rank][move.to.file].state);
        tap(move.to);
        assertEquals(1, game.history.moveCount());
        awaitHuman();

        assertEquals(2, game.history.moveCount());
        Move answer = game.history.lastMove();
        assertEquals(Color.WHITE, answer.side);
        assertEquals(CellState.Cooldown, view.getCells()[answer.to.rank][answer.to.file].state);
        assertShown();

        // One undoTurn takes back both the computer's reply and the human's move.
        game.undoTurn();
        settle();
        assertEquals(0, game.history.moveCount());
        assertShown();
    }

    @Test
    public void wholeGameAgainstTheComputerEndsWithAResult() throws Exception {
        start(new StandardBoard(true), true, 1);
        // Each turn plays the first variation by tapping its start square and then every landing
        // square, so a multi-jump is entered hop by hop.
        for (int turn = 0; !flow.finished; turn++) {
            assertTrue("game too long", turn < 150);
            MoveList line = game.variations.get(0);
            tap(line.moves.get(0).from);
            for (Move hop : line.moves) {
                tap(hop.to);
            }
            awaitHuman();
            assertShown();
        }

        assertEquals(GameStatus.Ended, game.state);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.equals("You won!") || toast.equals("You lost") || toast.equals("Draw"));
    }

    @Test
    public void tappingTheJumpingPieceAgainStopsAnOptionalJump() throws Exception {
        // Each row of 8 characters is one rank from index 0: a black man at (1,2) and white men at
        // (2,3) and (4,5); jumps are optional here.
        start(new StandardBoard("________" + "________" + "_b______" + "__w_____"
                + "________" + "____w___" + "________" + "________"), false, 1);
        tap(new Position(1, 2));
        // Black jumps (2,3) and lands on (3,4), from where a second jump over (4,5) is still open,
        // so the piece stays selected.
        tap(new Position(3, 4));
        assertTrue(view.selected.isSameAs(new Position(3, 4)));

        // Tapping the jumping piece again ends the turn without the second jump, so the white man
        // on squares[5][4] survives and the computer is to move.
        tap(new Position(3, 4));
        assertNull(view.selected);
        assertSame(computer, game.currentPlayer);
        assertNotNull(game.board.squares[5][4].piece);
        awaitHuman();
        assertShown();
    }
}
