/*
 * Drives the main activity through online play under Robolectric, with OnlinePeer acting as the
 * second client in the in-memory database. Each test starts from start(), which resets static
 * state and builds a fresh activity. Helpers then tap dialogs and idle the main looper, so posted
 * work runs before anything is asserted. hostGame() pairs the client as host against a claiming
 * peer, and the move, clock, connection and leaving tests reuse it. Frames go both ways in order
 * through peer.send() and peer.next(), and after each step the tests check the controller's mode,
 * clock, piece counts, dialogs and stored online stats.
 */
package app.match.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.game.dialogs.AppSettings;
import app.game.dialogs.NewGameDialog;
import app.games.dialogs.ProgressDialog;
import app.model.Color;
import app.model.Position;
import app.model.TurnTracker;
import app.resources.Ids;
import app.ui.dialog.MenuDialog;
import e.c.c.game.SignInHelper.SignInType;
import elmelio.american.checkers.AmChAppActivity;
import elmelio.american.checkers.R;

// Online play from the main screen, the opponent played through the in-memory database (OnlinePeer)
@RunWith(RobolectricTestRunner.class)
public class OnlineMatchTest {
    /**
     * Stats frame the peer sends after "L"; its 1300.0 matches the rating the client later holds
     * as the opponent's rating.
     */
    static final String PEER_STATS = "T1;1300.0;0;4;2;1;0;;0;Peer One;0;3;0;-1;0;0";
    AmChAppActivity activity;

    @Before
    public void start() {
        // These statics outlive a single test, so each is reset before the activity is built;
        // otherwise a dialog, sign-in or turn from an earlier test would carry into this one.
        OnlinePeer.resetDatabase();
        OnlineGame.remoteMode = false;
        app.settings.AppSettings.initialized = false;
        AppSettings.onlineInfo = null;
        TurnTracker.current = Color.BLACK;
        ProgressDialog.activeDialog = null;
        OnlineGameDialog.currentDialog = null;
        activity = Robolectric.buildActivity(AmChAppActivity.class).setup().get();
        // Runs what setup() posted, so NewGameDialog.currentDialog is already shown before the
        // first tap.
        idle();
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Idles first, so a dialog opened by the last action is already the latest one.
     */
    static Dialog latest() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /**
     * True only if some view carries the text and the dialog is still showing, so a dismissed
     * dialog with the same text fails.
     */
    static boolean shows(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty() && dialog.isShowing();
    }

    /**
     * Clicks the first view whose text equals the resource string; if none matches, found.get(0)
     * throws and the test fails there.
     */
    void tapText(Dialog dialog, int textId) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, activity.getString(textId), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    // the start dialog's Online button, Guest in the sign-in menu: the online dialog
    Dialog online() {
        tap(NewGameDialog.currentDialog, Ids.dialogButtonOnline);
        tapText(latest(), R.string.term_button_signin_guest);
        // The dialog opened by guest sign-in, an OnlineGameDialog as guestSignInFromTheSignInMenu
        // asserts.
        return latest();
    }

    int mode() {
        return activity.gameController.mode;
    }

    void touch(String square) throws Exception {
        // Turns a square name such as "c3" into the file and rank that the controller takes as a
        // board tap.
        Position pos = Position.parse(square);
        activity.gameController.onSquareTouched(pos.file, pos.rank);
        idle();
    }

    // public match, the peer claims our challenge: we are host and play WHITE (TurnTracker), the peer BLACK moves first
    OnlinePeer hostGame() {
        // Starts matchmaking with no posted challenge, so the client posts its own and the peer's
        // claim() finds it; the client then sends "SWHITE", "L" and its stats with rating 1287.0,
        // in that order.
        tap(online(), R.id.dialogButtonMatchOpponent);
        OnlinePeer peer = new OnlinePeer(OnlinePeer.ROOM, "peer1", "Peer One", 1300);
        assertTrue(peer.claim(5000));
        assertEquals("SWHITE", peer.next(5000));
        assertEquals("L", peer.next(5000));
        assertTrue(peer.next(5000).startsWith("T1;1287.0;"));
        assertEquals(5, mode());
        // The clock stays stopped until the peer's own "L" and stats frames arrive; the next two
        // sends start it.
        assertFalse(activity.onlineGame.gameClock.running);
        peer.send("L");
        peer.send(PEER_STATS);
        assertTrue(activity.onlineGame.gameClock.running);
        return peer;
    }

    // the buttons the bar shows, in its order
    String bar() {
        // Walks menuButtonIds in order and joins the entry names of the visible buttons, so the
        // expected strings check order as well as presence.
        StringBuilder shown = new StringBuilder();
        for (int id : AmChAppActivity.menuButtonIds)
            if (activity.findViewById(id).getVisibility() == View.VISIBLE)
                shown.append(activity.getResources().getResourceEntryName(id)).append(' ');
        return shown.toString().trim();
    }

    void advance(int seconds) {
        // Advances the main looper's clock, so delayed timeout callbacks fire without real
        // waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void guestSignInFromTheSignInMenu() {
        // No user exists before the tap; the guest choice both signs in and opens the online
        // dialog.
        assertNull(activity.getUserInfo());
        tap(NewGameDialog.currentDialog, Ids.dialogButtonOnline);
        Dialog menu = latest();
        assertTrue(menu instanceof MenuDialog);
        tapText(menu, R.string.term_button_signin_guest);

        UserInfo user = activity.getUserInfo();
        assertTrue(user.displayName.startsWith("Guest"));
        assertEquals(activity.getGuestName(), user.displayName);
        assertTrue(activity.checkSignedIn());
        assertEquals(SignInType.Anonymous, activity.getSignInType());
        // The stored online info takes the guest's userName, the name that pairing compares with
        // other challenges.
        assertEquals(user.userName, activity.settings.getOnlineInfo().name);
        assertTrue(latest() instanceof OnlineGameDialog);
    }

    @Test
    public void googleAndPlayGamesSignInFailThenRetryThenMessage() {
        tap(NewGameDialog.currentDialog, Ids.dialogButtonOnline);
        Dialog menu = latest();
        tapText(menu, R.string.term_button_signin_play_games);
        // Each sign-in choice starts an activity for result with request code 12123; receiving
        // RESULT_CANCELED makes that sign-in fail.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(12123, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // The first failure opens a new sign-in menu rather than reusing the old one.
        Dialog retry = latest();
        assertTrue(retry instanceof MenuDialog && retry != menu && retry.isShowing());

        tapText(retry, R.string.term_button_signin_google);
        request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(12123, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // A second failure ends with the login-failed message, no user, and sign-in disabled in
        // settings.
        assertTrue(shows(latest(), activity.getString(R.string.term_message_login_failed)));
        assertNull(activity.getUserInfo());
        assertFalse(activity.settings.isSignInEnabled());
    }

    @Test
    public void aSignInIsRememberedForBackAndTheNextStart() {
        hostGame();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // During an online game the activity consumes Back and asks whether to leave.
        assertTrue(activity.dispatchKeyEvent(back));
        Dialog prompt = latest();
        assertTrue(shows(prompt, activity.getString(R.string.term_message_want_leave_game)));
        // Button A stays in the game: the activity keeps running and mode stays 5.
        tap(prompt, Ids.dialogButtonA);
        assertFalse(activity.isFinishing());
        assertEquals(5, mode());
        activity.dispatchKeyEvent(back);
        // Button B leaves and finishes the activity.
        tap(latest(), Ids.dialogButtonB);
        assertTrue(activity.isFinishing());

        // Cleared so the assert after the new start sees only a dialog opened by that start, and
        // none opens.
        NewGameDialog.currentDialog = null;
        Robolectric.buildActivity(AmChAppActivity.class).setup();
        idle();
        assertNull(NewGameDialog.currentDialog);
    }

    @Test
    public void onlineButtonOfTheNewGameDialog() {
        // Going offline from the online dialog turns the online setting off; the start dialog's
        // Online button then opens a new online dialog directly, with no sign-in menu.
        tap(online(), R.id.dialogButtonOffline);
        assertFalse(activity.settings.isOnlineGame());
        Dialog before = latest();
        tap(NewGameDialog.currentDialog, Ids.dialogButtonOnline);
        Dialog dialog = latest();
        assertTrue(dialog instanceof OnlineGameDialog && dialog != before && dialog.isShowing());
        assertTrue(activity.settings.isOnlineGame());

        tap(dialog, R.id.dialogButtonOffline);
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the Online button shows the check-connection message instead of
        // the online dialog.
        shadowOf(network).setActiveNetworkInfo(null);
        tap(NewGameDialog.currentDialog, Ids.dialogButtonOnline);
        assertTrue(shows(latest(), activity.getString(R.string.term_message_check_connection)));
    }

    @Test
    public void publicMatchAsGuestWithTheOpponentsStats() {
        // The peer posts first, so the client claims the peer's challenge and the peer is host.
        OnlinePeer peer = new OnlinePeer(OnlinePeer.ROOM, "peer1", "Peer One", 1300).post();
        tap(online(), R.id.dialogButtonMatchOpponent);
        assertTrue(peer.awaitClaim(5000));
        // Pairing with a waiting challenge leaves no challenge of the client's own at the top of
        // the room under the key it claimed with.
        assertNull(OnlinePeer.value(OnlinePeer.ROOM + "/" + peer.clientKey));
        // The host's "SBLACK" makes the client WHITE; the client then sends its own "L" and its
        // 1287.0 stats.
        peer.send("SBLACK");
        peer.send("L");
        peer.send(PEER_STATS);
        assertEquals("L", peer.next(5000));
        assertTrue(peer.next(5000).startsWith("T1;1287.0;"));

        assertEquals(5, mode());
        assertEquals(Color.WHITE, activity.gameController.board.whitePlayer.color);
        assertTrue(activity.onlineGame.gameClock.running);
        assertEquals(1300f, activity.onlineGame.opponentProfile.rating, 0);
        Dialog info = latest();
        // Once the opponent's stats arrive, a PersonalInfoDialog shows the opponent's display
        // name.
        assertTrue(info instanceof PersonalInfoDialog && shows(info, "Peer One"));
    }

    @Test
    public void aClaimThatCameSecondIsNotPairedAndTheSearchGoesOn() throws Exception {
        OnlinePeer host = new OnlinePeer(OnlinePeer.ROOM, "peer1", "Peer One", 1300).post();
        online().findViewById(R.id.dialogButtonMatchOpponent).performClick();
        // our challenge is written; before we see it, another player claims the waiting one
        while (((Map<?, ?>) OnlinePeer.value(OnlinePeer.ROOM)).size() < 2)
            Thread.sleep(5);
        // Writes a claim by peer2 straight into the host's o node, as a rival client would.
        OnlinePeer.ref(OnlinePeer.ROOM + "/" + host.key + "/o/" + OnlinePeer.ref(OnlinePeer.ROOM).push().getKey())
                .a((Object) java.util.Collections.singletonMap("pn", "peer2"));
        idle();

        // the host plays that player: its start is not for us, our claim is withdrawn and we wait again
        host.hostKey = host.key;
        host.host = true;
        host.send("SWHITE");
        assertEquals(0, mode());
        // The client does not start a game and its claim is gone, which leaves only peer2's.
        assertEquals(1, ((Map<?, ?>) OnlinePeer.value(OnlinePeer.ROOM + "/" + host.key + "/o")).size());
        OnlinePeer next = new OnlinePeer(OnlinePeer.ROOM, "peer3", "Peer Three", 1300);
        assertTrue(next.claim(5000));
        // A new peer finds the client's challenge still waiting and, as guest, receives "SWHITE",
        // so the client is host now.
        assertEquals("SWHITE", next.next(5000));
    }

    @Test
    public void noPairingOutOfEloRangeOrWithTheSamePlayerAndCancelWithdraws() {
        Dialog dialog = online();
        String me = activity.getUserInfo().userName;
        // far sits 451 above the guest rating of 1287, and same reuses the client's userName; the
        // client must claim neither.
        OnlinePeer far = new OnlinePeer(OnlinePeer.ROOM, "far", "Far", 1287 + 451).post();
        OnlinePeer same = new OnlinePeer(OnlinePeer.ROOM, me, "Me elsewhere", 1287).post();
        tap(dialog, R.id.dialogButtonMatchOpponent);
        // Three challenges: far, same, and the one the client posts when it finds no match.
        assertTrue(OnlinePeer.waitFor(() -> ((Map<?, ?>) OnlinePeer.value(OnlinePeer.ROOM)).size() == 3, 5000));
        assertFalse(far.awaitClaim(300));
        // Only 10 ms here, since the 300 ms wait just before already gave the client time to act
        // on both.
        assertFalse(same.awaitClaim(10));
        assertEquals(0, mode());

        Dialog progress = latest();
        assertTrue(progress instanceof ProgressDialog);
        tap(progress, Ids.dialogBtnCancel);
        // Cancel removes the client's challenge, leaving the two peers', and dismisses the
        // progress dialog.
        assertEquals(2, ((Map<?, ?>) OnlinePeer.value(OnlinePeer.ROOM)).size());
        assertFalse(progress.isShowing());
    }

    @Test
    public void privateRoomKeyInviteAndGame() {
        tap(online(), R.id.dialogButtonPrivateRoom);
        Dialog menu = latest();
        tapText(menu, R.string.term_menu_new_private_room);
        String key = activity.settings.getPrivateRoomKey();
        // A new room key is three dash-separated groups of one to three digits and is shown in the
        // menu.
        assertTrue(key.matches("\\d{1,3}-\\d{1,3}-\\d{1,3}") && shows(menu, key));

        tapText(menu, R.string.term_menu_enter_private_room);
        Dialog input = latest();
        EditText field = input.findViewById(Ids.message);
        // Appending one char at a time runs the field's input handling: letters are dropped and
        // digits past the tenth are cut, which gives "123-456-7890".
        for (char c : "12a3-456-78b9012".toCharArray())
            field.append(String.valueOf(c));
        assertEquals("123-456-7890", field.getText().toString());
        tap(input, Ids.dialogButtonB);
        assertEquals("123-456-7890", activity.settings.getPrivateRoomKey());
        assertTrue(shows(menu, "123-456-7890"));

        tapText(menu, R.string.term_button_online_invite_friend);
        // Invite starts a chooser that wraps an ACTION_SEND intent whose text holds the key.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("123-456-7890"));

        // The private room is the public room name plus the key without dashes; a null elo posts a
        // challenge without "el".
        OnlinePeer peer = new OnlinePeer(OnlinePeer.ROOM + "-1234567890", "friend", "Friend", null).post();
        tapText(menu, R.string.term_button_online_match_opponent);
        assertTrue(peer.awaitClaim(5000));
        // The client's claim in a private room carries no rating either.
        assertNull(OnlinePeer.value(peer.room + "/" + peer.key + "/o/" + peer.clientKey + "/el"));
        peer.send("SBLACK");
        assertEquals("L", peer.next(5000));
        assertEquals(5, mode());
    }

    @Test
    public void movesBothWaysWithDoubleJumpsAndTheBoardLockedMeanwhile() throws Exception {
        OnlinePeer peer = hostGame();
        // the opponent's pieces don't answer my taps on its turn
        touch("h6");
        touch("g5");
        assertEquals(Color.BLACK, activity.gameController.board.sideToMove);

        peer.send("Mh6-g5");
        touch("c3");
        touch("b4");
        assertEquals("Mc3-b4", peer.next(5000));
        // Tapping black's men on black's turn sends nothing: next() gives null after 100 ms and
        // black is still to move.
        touch("b6");
        touch("c5");
        assertNull(peer.next(100));
        assertEquals(Color.BLACK, activity.gameController.board.sideToMove);

        peer.send("Mb6-c5");
        touch("e3");
        touch("d4");
        assertEquals("Me3-d4", peer.next(5000));
        // c5:e3 takes the white man on d4, which sets up white's double jump d2:f4:h6; the client
        // sends it as two frames and black is left with 10 men.
        peer.send("Mc5-e3");
        touch("d2");
        touch("f4");
        touch("h6");
        assertEquals("Md2-f4", peer.next(5000));
        assertEquals("Mf4-h6", peer.next(5000));
        assertEquals(10, activity.gameController.board.board.blackCount);
        assertEquals(Color.BLACK, activity.gameController.board.sideToMove);

        // the opponent's double jump comes as two frames
        peer.send("Mf6-g5");
        touch("b2");
        touch("c3");
        assertEquals("Mb2-c3", peer.next(5000));
        // g5-h4 and b4-c5 set up d6:b4:d2, which takes c5 and c3; with d4 lost earlier, white has
        // 9 men and is to move.
        peer.send("Mg5-h4");
        touch("b4");
        touch("c5");
        assertEquals("Mb4-c5", peer.next(5000));
        peer.send("Md6-b4");
        peer.send("Mb4-d2");
        assertEquals(9, activity.gameController.board.board.whiteCount);
        assertEquals(Color.WHITE, activity.gameController.board.sideToMove);
    }

    @Test
    public void clockResetByMovesAndRunningOutOnMyTurnLoses() throws Exception {
        OnlinePeer peer = hostGame();
        // Each move resets the clock: 50-second gaps between moves never end the game, while 61
        // seconds on the client's turn does, and that counts one loss.
        advance(50);
        peer.send("Mh6-g5");
        advance(50);
        assertEquals(5, mode());
        touch("c3");
        touch("b4");
        advance(50);
        peer.send("Mb6-c5");
        advance(61);
        assertEquals(0, mode());
        assertTrue(shows(latest(), activity.getString(R.string.term_message_timeout_you_lost)));
        assertEquals(1, activity.settings.getOnlineInfo().losses);
    }

    @Test
    public void clockRunningOutOnTheOpponentsTurnWinsAfterTheWait() {
        hostGame();
        // The peer is to move; 61 seconds leave the game running, and only after 4 more does the
        // client win, with the win recorded.
        advance(61);
        assertEquals(5, mode());
        advance(4);
        assertEquals(0, mode());
        assertTrue(shows(latest(), activity.getString(R.string.term_message_timeout_you_won)));
        assertEquals(1, activity.settings.getOnlineInfo().wins);
    }

    @Test
    public void lostConnectionEndsTheGame() {
        hostGame();
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the network and calling onLost on every registered callback drops the
        // connection; after 5 seconds the game ends, online mode is off and the connection-failed
        // message shows.
        shadowOf(network).setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(network).getNetworkCallbacks())
            callback.onLost(null);
        advance(5);
        assertEquals(0, mode());
        assertFalse(activity.settings.isOnlineGame());
        assertTrue(shows(latest(), activity.getString(R.string.term_message_connection_failed)));
    }

    @Test
    public void theOpponentLeavingEndsTheGameAsAWinAndTheBarFollows() {
        OnlinePeer peer = hostGame();
        // During play the bar offers surrender, draw, chat, menu and disconnect.
        assertEquals("btnSurrender btnProposeDraw btnChat btnMenu btnDisconnect", bar());
        // To the client, deleting the host's game room is the opponent leaving.
        OnlinePeer.ref(OnlinePeer.ROOM + "/" + peer.hostKey).a((Object) null);
        idle();
        assertEquals(0, mode());
        assertTrue(shows(latest(), activity.getString(R.string.term_message_left_game_you_win)));
        assertEquals(1, activity.settings.getOnlineInfo().wins);
        // After the game, rematch replaces surrender and draw; disconnect then brings back the
        // offline bar.
        assertEquals("btnRematch btnChat btnMenu btnDisconnect", bar());

        activity.findViewById(R.id.btnDisconnect).performClick();
        assertEquals("btnNewGame btnUndo btnSettings btnMenu", bar());
    }
}
