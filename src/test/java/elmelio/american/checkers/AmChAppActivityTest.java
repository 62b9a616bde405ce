/*
 * Drives the whole main activity under Robolectric. Each test builds AmChAppActivity, idles the
 * main looper and then acts as a player would: through the new-game dialog, taps on the board
 * view, the button bar and the menu. The game is reached through GameSessionController, whose
 * board holds the model, the history and the players, so assertions compare the model with what
 * the board view draws. Computer moves run on their own thread, so tests poll for them before
 * idling the UI. Singletons and static settings are cleared before each test, and shared
 * preferences are seeded to set the difficulty, the colour and the launch count.
 */
package elmelio.american.checkers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ads.AdManager;
import app.billing.flow.GameSessionController;
import app.billing.flow.GameSessionView;
import app.billing.flow.PurchaseManager;
import app.billing.flow.RulesDialog;
import app.billing.flow.SavedGameLoader;
import app.board.BrainThread;
import app.board.Move;
import app.game.dialogs.AppSettings;
import app.game.dialogs.BoardCell;
import app.game.dialogs.NewGameDialog;
import app.game.dialogs.StatsDialog;
import app.games.dialogs.ConfirmDialog;
import app.games.dialogs.ReviewDialog;
import app.model.Color;
import app.model.GameStatus;
import app.opening.CheckersRules;
import app.resources.Drawables;
import app.resources.Ids;
import app.resources.game.GameSettings;
import app.ui.dialog.MenuDialog;
import elmelio.ui.games.BoardGameReviewActivity;
import elmelio.ui.games.ComposeBoardActivity;
import elmelio.ui.games.SavedBoardGame;

@RunWith(RobolectricTestRunner.class)
public class AmChAppActivityTest {
    private ActivityController<AmChAppActivity> controller;
    private AmChAppActivity activity;

    /**
     * Static singletons and cached settings outlive an activity; clearing them makes each test
     * build fresh ones.
     */
    @Before
    public void reset() {
        AdManager.instance = null;
        PurchaseManager.instance = null;
        app.settings.AppSettings.initialized = false;
        AppSettings.stats = null;
        NewGameDialog.currentDialog = null;
    }

    /**
     * Builds, creates and resumes a new activity and runs pending main-thread work. Calling it
     * again in the same test starts another activity, which counts as another launch; the prompt
     * tests rely on this.
     */
    private GameSessionController start() {
        controller = Robolectric.buildActivity(AmChAppActivity.class).setup();
        activity = controller.get();
        idle();
        return activity.getGameController();
    }

    private static void idle() {
        // Runs tasks posted to the main looper, including those delayed by up to one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // the new-game dialog's colour button, with single player on or off
    private static void choose(int colorButton, boolean singlePlayer) {
        // Works on the newest dialog, which must be the new-game dialog. The single-player box
        // decides whether the computer takes a side.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(Ids.singlePlayerBox)).setChecked(singlePlayer);
        dialog.findViewById(colorButton).performClick();
        idle();
    }

    private void tap(int file, int rank) {
        AmChBoardView view = activity.boardView;
        // Sends only an ACTION_UP, one pixel inside the square's top-left corner. file is the
        // column and rank is the row from the top, so on an unturned board tap(5, 2) is f6.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.columnToX(file) + 1, view.rowToY(rank) + 1, 0));
        idle();
    }

    private void play(Move move) {
        // A move is two taps: the first selects the origin, the second picks the target.
        tap(move.from.file, move.from.rank);
        tap(move.to.file, move.to.rank);
    }

    // the computer thinks on its own thread (at least 1 s a move): waits for the given number of moves and the human's turn
    private static void awaitHuman(GameSessionController game, int moves) throws Exception {
        // Waits up to 30 seconds, polling every 20 ms, until the history holds the given count and
        // a human is to move. For example, awaitHuman(game, 3) returns after the computer's
        // opening move, the human's move and the computer's reply. The short sleep and the idle
        // then let the UI thread show that reply.
        long end = System.currentTimeMillis() + 30000;
        while (game.board.history.moveCount() < moves || !game.board.currentPlayer.isHuman) {
            assertTrue("the computer did not answer", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        Thread.sleep(50);
        idle();
    }

    private void assertBoardShown(GameSessionController game) {
        // Compares every model square, squares[y][x] with y as the row, against the view's pieces,
        // and names a failing square as "x,y".
        for (int y = 0; y < 8; y++)
            for (int x = 0; x < 8; x++)
                assertEquals(x + "," + y, game.board.board.squares[y][x].piece != null, activity.boardView.hasPieceAt(x, y));
    }

    // a button of the bar, as a player can: only when it shows
    private void bar(int buttonId) {
        View button = activity.findViewById(buttonId);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
    }

    private MenuDialog menu() {
        bar(R.id.btnMenu);
        idle();
        // The menu is the newest dialog once the bar's menu button is pressed and the looper
        // idled.
        return (MenuDialog) ShadowDialog.getLatestDialog();
    }

    private static Button item(MenuDialog menu, int label) {
        String text = menu.getContext().getString(label);
        // Searches the first nine buttons for a visible one with the label's text. Null means the
        // item is absent, which the purchase test checks for.
        for (int i = 0; i < 9; i++) {
            Button b = menu.getButton(i);
            if (b.getVisibility() == View.VISIBLE && text.contentEquals(b.getText()))
                return b;
        }
        return null;
    }

    @Test
    public void startShowsTheStartingPositionAndOpensTheNewGameDialog() {
        GameSessionController game = start();
        int pieces = 0;
        for (int y = 0; y < 8; y++)
            for (int x = 0; x < 8; x++)
                if (activity.boardView.hasPieceAt(x, y)) {
                    // Pieces may stand only on the three top and three bottom rows, 12 a side and
                    // 24 in all.
                    assertTrue(x + "," + y, y < 3 || y > 4);
                    pieces++;
                }
        assertEquals(24, pieces);
        // a light square's skin drawable takes the square's place
        BoardCell light = activity.boardView.getCells()[0][0];
        assertFalse(light.bounds.isEmpty());
        assertEquals(light.bounds, light.currentDrawable.getBounds());
        // No game exists until a colour is chosen in the new-game dialog, which is open at start.
        assertNull(game.board);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NewGameDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theComputerPlaysBlackAtTheSetLevelAgainstWhite() throws Exception {
        // The preference is written before start so the activity reads it; a stored difficulty of
        // 2 gives a search depth of 2.
        RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", 0).edit().putInt("DifficultyValue", 2).commit();
        GameSessionController game = start();
        // SkinA with single player on gives black to the computer.
        choose(Ids.dialogButtonSkinA, true);
        assertEquals(2, game.engine.depth);
        assertTrue(game.board.blackPlayer instanceof BrainThread);
        // black begins: the computer moves first, then answers the human's move
        awaitHuman(game, 1);
        assertEquals(Color.WHITE, game.board.sideToMove);
        // Any legal white move will do; the computer's reply brings the count to 3.
        play(game.board.candidates.get(0));
        awaitHuman(game, 3);
        assertEquals(Color.BLACK, game.board.history.lastMove().side);
        assertBoardShown(game);
    }

    @Test
    public void asBlackTheComputerAnswersThenSwapSidesAndUndoFollowTheGame() throws Exception {
        GameSessionController game = start();
        // SkinB gives the human black, so the human moves first and the computer answers as white.
        choose(Ids.dialogButtonSkinB, true);
        play(game.board.candidates.get(0));
        String afterMyMove = game.board.board.toKey();
        awaitHuman(game, 2);
        assertEquals(Color.WHITE, game.board.history.lastMove().side);

        menuItem(R.string.term_button_swap_sides);
        // now I play white on a turned board and the computer moves for black
        assertEquals(Color.WHITE, game.board.whitePlayer.color);
        assertTrue(activity.boardView.rotated);
        awaitHuman(game, 3);
        assertEquals(Color.BLACK, game.board.history.lastMove().side);

        // undo takes back the computer's answer and my move before it
        bar(R.id.btnUndo);
        idle();
        // Undo goes from 3 moves back to 1: the position saved right after the human's first move.
        assertEquals(1, game.board.history.moveCount());
        assertEquals(afterMyMove, game.board.board.toKey());
        assertTrue(game.board.currentPlayer.isHuman);
        assertBoardShown(game);
    }

    private void menuItem(int label) {
        // Opens the menu and taps the item with the given label; a label that is not shown makes
        // item return null, and the call fails.
        item(menu(), label).performClick();
        idle();
    }

    @Test
    public void twoPlayersTakeTurnsByTapsAndAJumpIsTheOnlyMove() {
        GameSessionController game = start();
        choose(Ids.dialogButtonSkinA, false);
        // With two players no engine is created, and neither player is a BrainThread.
        assertNull(game.engine);
        assertFalse(game.board.whitePlayer instanceof BrainThread || game.board.blackPlayer instanceof BrainThread);
        tap(5, 2);  // black f6-e5
        tap(4, 3);
        tap(2, 5);  // white c3-d4
        tap(3, 4);
        assertEquals(2, game.board.history.moveCount());
        // black must take d4: another man is not chosen and does not move
        assertEquals(1, game.board.candidates.size());
        tap(1, 2);
        tap(0, 3);
        assertNull(activity.boardView.selected);
        assertEquals(2, game.board.history.moveCount());
        tap(4, 3);  // e5xc3
        tap(2, 5);
        assertEquals(3, game.board.history.moveCount());
        // squares[4][3] is d4, where the white man was just taken.
        assertNull(game.board.board.squares[4][3].piece);
        assertEquals(Color.WHITE, game.board.sideToMove);
        assertBoardShown(game);
    }

    @Test
    public void changedSettingsReachTheRunningGameAndTheNextOne() {
        GameSessionController game = start();
        choose(Ids.dialogButtonSkinB, true);
        bar(R.id.btnSettings);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(Ids.difficultySeekBar)).setProgress(4);
        ((CheckBox) dialog.findViewById(Ids.boxMandatoryJumps)).setChecked(false);
        ((CheckBox) dialog.findViewById(Ids.showBoardFrameBox)).setChecked(false);
        dialog.findViewById(Ids.dialogButtonOK).performClick();
        idle();
        // Progress 4 gives depth 5 to both the engine and the recorder. Mandatory jumps and the
        // board frame are switched off.
        assertEquals(5, game.engine.depth);
        assertEquals(5, game.recorder.level);
        assertEquals(activity.getString(R.string.term_toast_difficulty_changed), ShadowToast.getTextOfLatestToast());
        // After the change, the board view is left disabled.
        assertFalse(activity.boardView.enabled);

        bar(R.id.btnNewGame);
        idle();
        // The new game keeps depth 5, plays with optional captures and keeps the colours chosen
        // with SkinB.
        assertEquals(5, game.engine.depth);
        assertFalse(((CheckersRules) game.board.evaluator).captureOnly);
        assertEquals(Color.BLACK, game.board.whitePlayer.color);
    }

    @Test
    public void menuShowsRulesAndStatsSavesLoadsAndOpensASavedGameInReview() throws Exception {
        GameSessionController game = start();
        choose(Ids.dialogButtonSkinA, false);
        play(game.board.candidates.get(0));

        // The help item is reached by its view id rather than by its label.
        menu().findViewById(Ids.btnMenuHelp).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof RulesDialog);
        assertTrue(((TextView) rules.findViewById(R.id.rulesView)).getText().toString().startsWith("American Checkers"));
        rules.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(rules.isShowing());

        menuItem(R.string.term_menu_stats);
        Dialog stats = ShadowDialog.getLatestDialog();
        assertTrue(stats instanceof StatsDialog);
        assertEquals(1 + 12, ((TableLayout) stats.findViewById(Ids.scores_table)).getChildCount());

        menuItem(R.string.term_menu_save_game);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(Ids.message)).setText("Mine");
        // Button A saves the game under the name typed in. The first saved game must hold the
        // current board key.
        rename.findViewById(Ids.dialogButtonA).performClick();
        SavedBoardGame saved = ((GameSettings) activity.settings).getGames().get(0);
        assertEquals(game.board.board.toKey(), saved.BoardData);

        // A further move brings the count to 2, so the load can be seen going back to 1 move and
        // the saved key.
        play(game.board.candidates.get(0));
        assertEquals(2, game.board.history.moveCount());
        menuItem(R.string.term_menu_load_game);
        // Tapping the first row's first child, then the first child of its second child, brings up
        // a menu that holds Play.
        ViewGroup item = (ViewGroup) ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(Ids.listView)).getChildAt(0);
        item.getChildAt(0).performClick();
        ViewGroup panel = (ViewGroup) item.getChildAt(1);
        panel.getChildAt(0).performClick();
        idle();
        item(((MenuDialog) ShadowDialog.getLatestDialog()), R.string.term_button_play).performClick();
        idle();
        assertEquals(1, game.board.history.moveCount());
        assertEquals(saved.BoardData, game.board.board.toKey());
        assertBoardShown(game);

        // the analyse icon of the same item opens the review screen on the saved game
        for (int i = 0; i < panel.getChildCount(); i++)
            if (panel.getChildAt(i).getBackground() != null
                    && shadowOf(panel.getChildAt(i).getBackground()).getCreatedFromResId() == Drawables.btn_analyze_3)
                panel.getChildAt(i).performClick();
        // The icon picked above by the drawable it was created from starts
        // BoardGameReviewActivity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoardGameReviewActivity.class.getName(), intent.getComponent().getClassName());
        BoardGameReviewActivity review = Robolectric.buildActivity(BoardGameReviewActivity.class, intent).setup().get();
        // The review activity gets the very same SavedBoardGame object, and its board shows the
        // saved key.
        assertSame(saved, review.currentGame);
        assertEquals(saved.BoardData, ((GameSessionView) review.controller).board.toKey());

        // a game that cannot be read leaves the running one and says so
        SavedBoardGame broken = new SavedBoardGame();
        // "x" cannot be read as a board, so loading shows an error dialog and leaves the running
        // game's position as it was.
        broken.BoardData = "x";
        new SavedGameLoader(activity, activity).loadGame(broken);
        idle();
        TextView header = (TextView) ShadowDialog.getLatestDialog().findViewById(Ids.header);
        assertEquals(activity.getString(R.string.term_error_header), header.getText().toString());
        assertEquals(saved.BoardData, game.board.board.toKey());
    }

    @Test
    public void aGameInProgressIsSavedOnStopAndBackInTheNextActivity() {
        GameSessionController game = start();
        choose(Ids.dialogButtonSkinB, false);
        play(game.board.candidates.get(0));
        play(game.board.candidates.get(0));
        String position = game.board.board.toKey();
        // Pausing and stopping saves the running game; the next start builds a new controller.
        controller.pause().stop();

        GameSessionController next = start();
        assertNotSame(game, next);
        // The restored game keeps its state, position, move count, two-player mode and colours.
        // Two moves from black's start leave black to move again.
        assertEquals(GameStatus.Started, next.board.state);
        assertEquals(position, next.board.board.toKey());
        assertEquals(2, next.board.history.moveCount());
        assertFalse(next.singlePlayer);
        assertEquals(Color.BLACK, next.board.whitePlayer.color);
        assertEquals(Color.BLACK, next.board.sideToMove);
        assertBoardShown(next);
    }

    @Test
    public void theAdFreeItemNeedsBillingAndAPurchaseRemovesTheBannerAndTheItem() throws Exception {
        start();
        MenuDialog menu = menu();
        // With no billing client, the ad-free item only closes the menu: nothing starts, the user
        // is not premium and the banner stays.
        item(menu, R.string.term_menu_vip).performClick();
        idle();
        assertFalse(menu.isShowing());
        assertNull(PurchaseManager.getInstance().billingClient);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isPremium());
        assertEquals(View.VISIBLE, activity.getAdView().getVisibility());

        PurchaseManager pm = PurchaseManager.getInstance();
        // A purchase record for "ad_free" is reported by hand together with pm. That alone makes
        // the activity premium, hides the banner and removes the item from the next menu.
        c.a.a.a.d_2 client = new c.a.a.a.d_2(new c.a.a.a.h(true, false, null), activity, pm);
        client.reportPurchase(new c.a.a.a.i("{\"productId\":\"ad_free\",\"purchaseState\":1,\"purchaseToken\":\"token\",\"acknowledged\":true}", ""));
        assertTrue(activity.isPremium());
        assertEquals(View.GONE, activity.getAdView().getVisibility());
        assertNull(item(menu(), R.string.term_menu_vip));
    }

    @Test
    public void adsFailWithoutFillAndNewGameAndMyPositionGoOnThroughTheInterstitialCallback() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", 0).edit()
                .putBoolean("MyCheckersAreWhites", false).commit();
        // The colour preference is stored as false before start, so the new game below gives the
        // human black.
        GameSessionController game = start();
        AdView banner = activity.getAdView();
        AdManager ads = AdManager.instance;
        assertNotNull(banner.getAdListener());
        assertFalse(banner.isLoading());
        // Only the secondary banner is set up; it has a listener and is not loading.
        assertSame(banner, ads.secondaryBanner);
        assertNull(ads.primaryBanner);
        // the interstitial fails on its unit and on the fallback one
        assertTrue(ads.fullAdFailed);
        assertNull(ads.fullScreenAd);

        // New game must still start even though the interstitial failed, because it goes on
        // through the ad callback.
        bar(R.id.btnNewGame);
        idle();
        // against the computer, with my last colour (black begins: no search running)
        assertEquals(GameStatus.Started, game.board.state);
        assertNotNull(game.engine);
        assertEquals(Color.BLACK, game.board.whitePlayer.color);
        assertTrue(game.board.currentPlayer.isHuman);

        menuItem(R.string.term_menu_my_game_position);
        // My game position opens ComposeBoardActivity, which must stay open through its own setup.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComposeBoardActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(ComposeBoardActivity.class, intent).setup().get().isFinishing());
    }
    private static void launches(int count) {
        // Seeds the stored launch count under the app's key "LounchingCount"; each start then adds
        // one launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", 0).edit().putInt("LounchingCount", count).commit();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theRatingIsAskedOnceFromTheFourthStartAndFiveStarsLeadToTheStorePage() {
        // With 2 stored, the first start is the third launch and shows no rating request; the
        // second start is the fourth and shows one.
        launches(2);
        start();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ReviewDialog);
        start();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof ReviewDialog);
        assertEquals(activity.getString(R.string.app_name), text(rating, Ids.header));
        // Until a star is chosen, the second button is hidden.
        assertEquals(View.GONE, rating.findViewById(Ids.dialogButtonB).getVisibility());

        rating.findViewById(Ids.star_5).performClick();
        // Five stars change the header to thanks and show button B, which opens the app's store
        // page with ACTION_VIEW.
        assertEquals(activity.getString(R.string.term_header_thanks), text(rating, Ids.header));
        assertEquals(View.VISIBLE, rating.findViewById(Ids.dialogButtonB).getVisibility());
        rating.findViewById(Ids.dialogButtonB).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), store.getDataString());

        // The rating is asked once, so the fifth start shows no rating dialog.
        start();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ReviewDialog);
    }

    @Test
    public void fewerStarsLeaveAnOkButton() {
        // With 3 stored, this start is the fourth, so the rating dialog comes up at once.
        launches(3);
        start();
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(Ids.star_3).performClick();
        // With three stars only the OK button shows, and it closes the dialog.
        assertEquals(activity.getString(R.string.term_button_ok), text(rating, Ids.dialogButtonA));
        assertEquals(View.GONE, rating.findViewById(Ids.dialogButtonB).getVisibility());
        rating.findViewById(Ids.dialogButtonA).performClick();
        assertFalse(rating.isShowing());
    }

    // the share prompt on the 9th, 16th, 23rd... start
    @Test
    public void theSharePromptOnItsLaunchNumbersSharesTheApp() {
        // With 7 stored, the first start is the eighth and shows no prompt; the second start is
        // the ninth and shows it.
        launches(7);
        start();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        start();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.term_message_invite_share) + "\n", text(prompt, Ids.message));
        prompt.findViewById(Ids.dialogButtonB).performClick();
        // Button B starts a chooser that carries the ACTION_SEND share in EXTRA_INTENT. The share
        // text begins with the try-app line.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.term_text_try_app)));

        // shared: not asked again
        launches(15);
        // With 15 stored this is the sixteenth start, a prompt launch, yet no prompt appears.
        start();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
    }

    @Test
    public void doNotShowAgainKeepsTheSharePromptAway() {
        launches(8);
        // With 8 stored this is the ninth start. Ticking don't-show-again and pressing A starts
        // nothing.
        start();
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((CheckBox) prompt.findViewById(Ids.boxDontShowAgain)).setChecked(true);
        prompt.findViewById(Ids.dialogButtonA).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        launches(15);
        // The sixteenth start stays silent because the box was ticked.
        start();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
    }
}
