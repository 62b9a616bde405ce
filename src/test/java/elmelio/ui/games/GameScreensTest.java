/*
 * Exercises the saved-game stepping screen and the board composer under Robolectric, checking the
 * board model, its drawn view and the settings they pass on. Games are played through AiGame in
 * play and saved into the shared settings object as a SavedBoardGame. BoardGameReviewActivity then
 * reads settings.lastGame when it opens. Both screens have a start button that writes
 * settings.composedGame and the "ComposedGamePosition" preference and then finishes. Board taps
 * are single synthetic up events followed by idling the looper.
 */
package elmelio.ui.games;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.billing.flow.ComposeBoardController;
import app.billing.flow.GameSessionView;
import app.board.Board;
import app.board.Game;
import app.board.Side;
import app.board.StandardBoard;
import app.checkers.main.CheckersSettings;
import app.model.Color;
import app.model.Position;
import app.opening.AiGame;
import elmelio.american.checkers.AmChBoardView;
import elmelio.american.checkers.R;

@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {
    /**
     * A plain activity that serves only as the context for the settings and the intents.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    // the app's settings object; AmChSettings's constructor sets the composer the same way
    private final CheckersSettings settings = new CheckersSettings(host);

    /**
     * Builds the screen from an explicit intent and runs it through create, start and resume, so
     * it reads the settings object as it opens.
     */
    private <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(host, screen)).setup().get();
    }

    private static void idle() {
        // Drains the main looper, including work delayed by up to one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Compares all 64 squares of the model and the view. The "x,y" message names the first square
     * where they disagree. Note that squares is indexed row first.
     */
    private static void assertShows(AmChBoardView view, Board board) {
        for (int y = 0; y < 8; y++)
            for (int x = 0; x < 8; x++)
                assertEquals(x + "," + y, board.squares[y][x].piece != null, view.hasPieceAt(x, y));
    }

    /**
     * Starts a standard board with Color.WHITE and plays each move written as "from-to". For
     * example, "c3-d4" splits into c3 (characters 0–1) and d4 (from character 3). A refused move
     * fails the test, with that move as the message.
     */
    private static AiGame play(String... moves) throws Exception {
        AiGame game = new AiGame(new StandardBoard(), new Side(), new Side(), true);
        game.start(Color.WHITE, true, 0);
        for (String m : moves)
            assertTrue(m, game.makeMove(Position.parse(m.substring(0, 2)), Position.parse(m.substring(3))));
        return game;
    }

    @Test
    public void reviewStepsThroughTheMovesAndStartsFromTheShownOne() throws Exception {
        AiGame played = play("c3-d4", "f6-e5", "d4-f6", "g7-e5");
        SavedBoardGame saved = new SavedBoardGame();
        saved.Title = "Saved";
        saved.BoardData = played.board.toKey();
        saved.History = played.history.toNotation();
        settings.lastGame = saved;

        BoardGameReviewActivity review = open(BoardGameReviewActivity.class);
        GameSessionView session = (GameSessionView) review.controller;
        assertShows(session.boardView, session.board);
        review.findViewById(R.id.btnPrevious).performClick();
        review.findViewById(R.id.btnPrevious).performClick();
        // Two steps back from the final position show notations entry 2, so the entries run one
        // per position from index 0, and the final one is at index 4.
        assertEquals(played.history.notations.get(2), session.board.toKey());
        assertShows(session.boardView, session.board);
        review.findViewById(R.id.btnNext).performClick();
        assertEquals(played.history.notations.get(3), session.board.toKey());
        assertShows(session.boardView, session.board);

        // Starting from the shown entry 3 keeps the three moves made up to it. Title and side to
        // move carry over into the pending game.
        review.findViewById(R.id.btnStart).performClick();
        SavedBoardGame pending = settings.composedGame;
        assertEquals(played.history.notations.get(3), pending.BoardData);
        assertEquals(3, Game.parse(pending.History).moves.size());
        assertFalse(pending.BeginWhites);
        assertEquals("Saved", pending.Title);
        assertFalse(settings.preferences.getString("ComposedGamePosition", "").isEmpty());
        assertTrue(review.isFinishing());
    }

    @Test
    public void reviewDoesNotStepPastEitherEnd() throws Exception {
        AiGame played = play("c3-d4");
        settings.lastGame = new SavedBoardGame();
        settings.lastGame.BoardData = played.board.toKey();
        settings.lastGame.History = played.history.toNotation();
        BoardGameReviewActivity review = open(BoardGameReviewActivity.class);
        GameSessionView session = (GameSessionView) review.controller;
        review.findViewById(R.id.btnNext).performClick();
        // Next at the last position leaves the board unchanged.
        assertEquals(played.board.toKey(), session.board.toKey());
        review.findViewById(R.id.btnPrevious).performClick();
        review.findViewById(R.id.btnPrevious).performClick();
        // Two Previous clicks from position 1 stop at 0 instead of going below it.
        assertEquals(0, session.history.position);
        assertEquals(played.history.notations.get(0), session.board.toKey());
        assertShows(session.boardView, session.board);
    }

    /**
     * Sends only ACTION_UP, one pixel inside the square's top-left corner as given by columnToX
     * and rowToY, so the board view is expected to act on the up event alone.
     */
    private static void tap(AmChBoardView view, String square) throws Exception {
        Position p = Position.parse(square);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.columnToX(p.file) + 1, view.rowToY(p.rank) + 1, 0));
        idle();
    }

    /**
     * A square counts as occupied when its piece is non-null.
     */
    private static boolean has(ComposeBoardController composer, String square) throws Exception {
        return composer.board.getSquare(Position.parse(square)).piece != null;
    }

    @Test
    public void composeEditsThePositionAndStartsFromIt() throws Exception {
        // A fresh composer is put into the settings before opening. The test then reads the same
        // object back from settings.boardComposer.
        settings.boardComposer = new ComposeBoardController(settings);
        ComposeBoardActivity compose = open(ComposeBoardActivity.class);
        ComposeBoardController composer = (ComposeBoardController) settings.boardComposer;
        AmChBoardView view = composer.boardView;
        assertShows(view, composer.board);

        // The first tap picks up c3's piece and the second puts it on b4.
        tap(view, "c3");
        tap(view, "b4");
        assertTrue(has(composer, "b4"));
        assertFalse(has(composer, "c3"));

        // Remove mode: the next tap on a piece deletes it.
        compose.findViewById(R.id.btnRemove).performClick();
        tap(view, "b4");
        assertFalse(has(composer, "b4"));
        assertShows(view, composer.board);

        // Copy mode: a3's piece is copied onto b4. The copy onto c5 is then refused with the
        // too-many toast.
        compose.findViewById(R.id.btnCopy).performClick();
        tap(view, "a3");
        tap(view, "b4");
        tap(view, "c5");
        assertTrue(has(composer, "b4"));
        assertFalse(has(composer, "c5"));
        assertEquals(host.getString(R.string.term_message_composition_to_many), ShadowToast.getTextOfLatestToast());

        // Change-figure mode turns the tapped b4 piece into a king.
        compose.findViewById(R.id.btnChangeFigure).performClick();
        tap(view, "b4");
        assertTrue(composer.board.getSquare(Position.parse("b4")).piece.king);
        assertShows(view, composer.board);

        // The key is taken before starting so it can be compared with the saved game.
        String key = composer.board.toKey();
        compose.findViewById(R.id.btnStart).performClick();
        assertEquals(key, settings.composedGame.BoardData);
        assertTrue(settings.composedGame.History.isEmpty());
        assertFalse(settings.preferences.getString("ComposedGamePosition", "").isEmpty());
        assertTrue(compose.isFinishing());

        // Opening the composer again shows the composed position, because the same composer object
        // is still held in the settings.
        open(ComposeBoardActivity.class);
        assertEquals(key, composer.board.toKey());
        assertShows(composer.boardView, composer.board);
    }

    @Test
    public void composeMovesOnlyOntoDarkSquaresAndRefreshRestoresTheStart() throws Exception {
        settings.boardComposer = new ComposeBoardController(settings);
        ComposeBoardActivity compose = open(ComposeBoardActivity.class);
        ComposeBoardController composer = (ComposeBoardController) settings.boardComposer;
        String start = composer.board.toKey();
        tap(composer.boardView, "c3");
        // The move to c4 is refused and the key stays as it was at the start. The later tap on d4
        // leaves it unchanged too.
        tap(composer.boardView, "c4");
        assertEquals(start, composer.board.toKey());
        tap(composer.boardView, "d4");
        assertEquals(start, composer.board.toKey());

        // Removing a3's piece and then refreshing restores the starting key.
        compose.findViewById(R.id.btnRemove).performClick();
        tap(composer.boardView, "a3");
        compose.findViewById(R.id.btnRefresh).performClick();
        assertEquals(start, composer.board.toKey());
        assertShows(composer.boardView, composer.board);
    }
}
