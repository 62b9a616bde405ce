package app.match.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.game.dialogs.AppSettings;
import app.game.dialogs.NewGameDialog;
import app.games.dialogs.ConfirmDialog;
import app.games.dialogs.ProgressDialog;
import app.model.Rating;
import app.model.TurnTracker;
import app.resources.Ids;
import app.resources.StringResources;
import app.settings.CountryData;
import elmelio.american.checkers.AmChAppActivity;
import elmelio.american.checkers.R;
import elmelio.ui.games.SavedGameInfo;

// Online features from the main screen against an opponent played through the in-memory database (OnlinePeer)
@RunWith(RobolectricTestRunner.class)
public class OnlineFeaturesTest {
    // the peer's stats frame: Elo 1400, 5/3/2, Germany, "Peer", avatar uploaded (marked)
    static final String STATS = "T1;1400.0;0;5;3;2;0;DE;0;Peer;0;3;0;1;0;1";
    AmChAppActivity activity;
    OnlineGame game;
    OnlinePeer peer;

    @Before
    public void reset() {
        OnlinePeer.resetDatabase();
        OnlineGame.remoteMode = false;
        AppSettings.onlineInfo = null;
        AppSettings.backupOnlineInfo = null;
        AppSettings.customAvatar = null;
        ProgressDialog.activeDialog = null;
        OnlineGameDialog.currentDialog = null;
        NewGameDialog.currentDialog = null;
        TurnTracker.current = null;
    }

    static Dialog latest() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static TextView find(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.equals(((TextView) view).getText().toString()))
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    void clickText(Dialog dialog, int textRes) {
        clickText(dialog, activity.getString(textRes));
    }

    static void clickText(Dialog dialog, String text) {
        TextView button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    void menu(int item) {
        tap(R.id.btnMenu);
        clickText(latest(), item);
    }

    // a button of the bar, as a player can: only when it shows
    void tap(int buttonId) {
        View button = activity.findViewById(buttonId);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    String message() {
        return text(latest(), Ids.message);
    }

    // the start dialog's online button, then a guest or a Google sign-in
    void signIn(boolean guest) {
        activity = Robolectric.buildActivity(AmChAppActivity.class).setup().get();
        game = activity.onlineGame;
        click(NewGameDialog.currentDialog, Ids.dialogButtonOnline);
        if (guest) {
            clickText(latest(), R.string.term_button_signin_guest);
        } else {
            clickText(latest(), R.string.term_button_signin_google);
            Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(screen, Activity.RESULT_OK,
                    new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount("Ann", null, "token-ann", null)));
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(OnlineGameDialog.currentDialog);
    }

    // matches the opponent from the online dialog: it waited first, so it is the host
    void match() {
        peer = new OnlinePeer(OnlinePeer.ROOM, "peer1", "Peer", 1300).post();
        click(OnlineGameDialog.currentDialog, R.id.dialogButtonMatchOpponent);
        assertTrue(peer.awaitClaim(5000));
    }

    // the peer (host) starts a game with white: the client plays black, the clock runs
    void begin() {
        peer.send("SWHITE");
        peer.send("L");
        peer.send(STATS);
        assertEquals("L", peer.nextOf('L', 3000));
        assertTrue(((OnlineGameSession) activity.controller).isMode(5));
    }

    Rating rating() {
        return activity.settings.getOnlineInfo();
    }

    @Test
    public void turnOffTimerProposedByEitherSide() {
        signIn(true);
        match();
        begin();
        assertTrue(game.gameClock.running);

        // the opponent proposes: accepted in the dialog, F goes back and the clock stops
        peer.send("B");
        click(latest(), Ids.dialogButtonB);
        assertEquals("F", peer.nextOf('F', 3000));
        assertFalse(game.gameClock.running);
        assertTrue(game.timerOff);

        // the opponent resigns; its next game starts with the clock on again
        peer.send("R");
        assertFalse(game.timerOff);
        peer.send("SBLACK");
        peer.send("L");
        assertTrue(game.gameClock.running);

        // the player proposes from the menu; the opponent's F stops the clock
        menu(R.string.term_menu_turn_off_timer);
        assertTrue(latest() instanceof ConfirmDialog);
        click(latest(), Ids.dialogButtonB);
        assertEquals("B", peer.nextOf('B', 3000));
        assertTrue(game.gameClock.running);
        peer.send("F");
        assertFalse(game.gameClock.running);
        assertEquals(activity.getString(R.string.term_message_opponent_accepted_proposal), message());
        // now the menu item asks nothing
        click(latest(), Ids.dialogButtonOK);
        menu(R.string.term_menu_turn_off_timer);
        assertFalse(latest().isShowing());
    }

    @Test
    public void chatSentAndReceived() {
        signIn(true);
        match();
        begin();

        // the chat button: the line goes to the opponent and to the room's chat log
        tap(R.id.btnChat);
        ((EditText) latest().findViewById(Ids.message)).setText("hello");
        click(latest(), Ids.dialogButtonB);
        assertEquals("Chello", peer.nextOf('C', 3000));
        Map<?, ?> log = (Map<?, ?>) OnlinePeer.value(OnlinePeer.ROOM + "-chat");
        Map<?, ?> entry = (Map<?, ?>) log.values().iterator().next();
        assertEquals("hello", entry.get("text"));
        assertEquals("peer1", entry.get("to"));

        // the menu's chat shows what was said and sends too
        menu(R.string.term_button_chat);
        assertEquals("> hello\n", ((TextView) latest().findViewById(R.id.chatHistory)).getText().toString());
        ((EditText) latest().findViewById(Ids.message)).setText("ready?");
        click(latest(), Ids.dialogButtonB);
        assertEquals("Cready?", peer.nextOf('C', 3000));

        // received: shown in the history and as a toast
        peer.send("Cgood luck");
        assertEquals("Peer: good luck", ShadowToast.getTextOfLatestToast());
        assertTrue(game.chatBox.toString().contains("Peer: good luck"));

        // chat turned off, then the sender on the chat black list: nothing shown
        activity.onOptionChosen(null, StringResources.term_menu_disable_chat);
        peer.send("Cone");
        activity.onOptionChosen(null, StringResources.term_menu_enable_chat);
        activity.settings.prefs.edit().putStringSet("ChatBlackListKey", java.util.Collections.singleton("Peer")).commit();
        peer.send("Ctwo");
        assertEquals(3, game.chatBox.texts.size());
    }

    @Test
    public void drawRematchAndSurrenderRecorded() {
        signIn(true);
        match();
        begin();
        float elo = rating().rating;

        // the player proposes a draw, the opponent accepts
        tap(R.id.btnProposeDraw);
        click(latest(), Ids.dialogButtonB);
        assertEquals("P", peer.nextOf('P', 3000));
        peer.send("A");
        assertFalse(((OnlineGameSession) activity.controller).isMode(5));
        assertEquals(1, rating().draws);
        assertTrue(rating().rating > elo);

        // the player asks for a rematch, the opponent (host) starts it
        tap(R.id.btnRematch);
        assertEquals("O", peer.nextOf('O', 3000));
        begin();

        // the opponent proposes a draw, the player accepts
        peer.send("P");
        click(latest(), Ids.dialogButtonB);
        assertEquals("A", peer.nextOf('A', 3000));
        assertEquals(2, rating().draws);

        // the opponent asks for a rematch, the player accepts and starts it
        peer.send("O");
        click(latest(), Ids.dialogButtonB);
        String start = peer.nextOf('S', 3000);
        assertTrue(start, start.equals("SWHITE") || start.equals("SBLACK"));
        peer.send("L");
        peer.send(STATS);
        assertTrue(((OnlineGameSession) activity.controller).isMode(5));

        // the player surrenders
        tap(R.id.btnSurrender);
        click(latest(), Ids.dialogButtonB);
        assertEquals("R", peer.nextOf('R', 3000));
        assertEquals(1, rating().losses);

        // a rematch the opponent surrenders
        tap(R.id.btnRematch);
        peer.nextOf('O', 3000);
        begin();
        elo = rating().rating;
        peer.send("R");
        assertEquals(activity.getString(R.string.term_message_opponent_surrendered), message());
        assertEquals(1, rating().wins);
        assertTrue(rating().rating > elo);

        List<SavedGameInfo> history = activity.settings.getSavedGames();
        assertEquals(4, history.size());
        int[] points = {0, 0, -1, 1};
        for (int i = 0; i < 4; i++)
            assertEquals(points[i], history.get(i).addedWinPoints);
        assertEquals("Peer", history.get(3).PlayerName);
    }

    @Test
    public void blockedPlayerRefusedAndComplaints() throws Exception {
        signIn(true);
        activity.settings.blockPlayer("peer1");

        // paired as guest: the host's start is refused with a block complaint, the room left and the search goes on
        peer = new OnlinePeer(OnlinePeer.ROOM, "peer1", "Peer", 1300).listen().post();
        click(OnlineGameDialog.currentDialog, R.id.dialogButtonMatchOpponent);
        assertTrue(peer.awaitClaim(5000));
        peer.send("SWHITE");
        assertEquals("XBlock", peer.heardOf('X', 3000));
        assertFalse(((OnlineGameSession) activity.controller).isMode(5));
        // paired as host: refused at once
        peer = new OnlinePeer(OnlinePeer.ROOM, "peer1", "Peer", 1300).listen();
        assertTrue(peer.claim(5000));
        assertEquals("XBlock", peer.heardOf('X', 3000));
        assertTrue(peer.heard.toString(), peer.heard.size() == 1);

        // another player's complaints count; its block is returned
        peer = new OnlinePeer(OnlinePeer.ROOM, "peer2", "Peer", 1300);
        assertTrue(peer.claim(5000));
        assertEquals('S', peer.nextOf('S', 3000).charAt(0));
        for (int i = 0; i < 3; i++)
            peer.send("XAvatar");
        peer.send("XChat");
        assertTrue(activity.settings.isAvatarCensored());
        assertEquals(1, activity.settings.prefs.getInt("IsChatCensoredKey", 0));
        peer.send("XBlock");
        assertTrue(activity.settings.getVisibleBlockedPlayers().contains("peer2"));
        // and written to the preferences file, so it is kept for the next start
        assertTrue(new String(java.nio.file.Files.readAllBytes(new File(activity.getDataDir(), "shared_prefs/Preferences.xml")
                .toPath())).contains("peer2"));

        // the developer menu lists the blocked players; choosing one unblocks it
        activity.btnDeveloper_Click(null);
        clickText(latest(), R.string.term_setting_blocked_players);
        clickText(latest(), "peer1");
        click(latest(), Ids.dialogButtonB);
        assertFalse(activity.settings.getVisibleBlockedPlayers().contains("peer1"));
        assertTrue(activity.settings.getVisibleBlockedPlayers().contains("peer2"));
    }

    static byte[] jpeg(int width, int height) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    @Test
    public void aboutMeAndOpponent() throws Exception {
        signIn(false);
        // the opponent uploaded its avatar before
        c.b.d.r.FirebaseStorage.getInstance().getReference().a("avatars/peer1.jpg").a(jpeg(64, 64));
        match();
        begin();

        // the opponent: its stats, country and avatar (marked, fetched from storage)
        menu(R.string.term_online_about_opponent);
        Dialog info = latest();
        assertEquals("Peer", text(info, R.id.fullName));
        assertEquals(CountryData.getCountryName("DE"), text(info, R.id.country));
        assertEquals(64, ((BitmapDrawable) ((ImageView) info.findViewById(R.id.imgAvatar)).getDrawable()).getBitmap().getWidth());
        // not marked: not fetched, the default picture
        peer.send(STATS.substring(0, STATS.length() - 1) + "0");
        assertEquals(R.drawable.avatar_user_2, shadowOf(((ImageView) latest().findViewById(R.id.imgAvatar)).getDrawable()).getCreatedFromResId());

        // me: the rating, then the settings: country and avatar
        menu(R.string.term_online_about_me);
        Dialog me = latest();
        assertEquals("Ann", text(me, R.id.fullName));
        assertTrue(find(me.findViewById(R.id.infoData), "1287,0.0,0.0") != null);
        me.findViewById(R.id.btnOnlineInfoSettings).performClick();
        Spinner countries = (Spinner) me.findViewById(R.id.countryChoice);
        assertEquals(View.VISIBLE, countries.getVisibility());
        countries.setSelection(CountryData.getCountryCodes().indexOf("FR"));
        ShadowLooper.idleMainLooper();
        assertEquals("FR", rating().photo);
        assertEquals(CountryData.getCountryName("FR"), text(me, R.id.country));

        // a tap on the avatar picks a picture (request 10003); it is kept, uploaded and shown
        me.findViewById(R.id.imgAvatar).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10003, pick.requestCode);
        File picture = new File(activity.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(jpeg(600, 400));
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowLooper.idleMainLooper();
        String name = rating().name;
        assertTrue(new File(activity.getFilesDir(), "cloud/avatars/" + name + ".jpg").isFile());
        assertTrue(activity.settings.prefs.getBoolean("IsAvatarUploadKey" + name, false));
        assertTrue(rating().marked);
        Bitmap shown = ((BitmapDrawable) ((ImageView) me.findViewById(R.id.imgAvatar)).getDrawable()).getBitmap();
        assertEquals(256, shown.getWidth());
    }

    @Test
    public void gamesHistoryListsFinishedGames() {
        signIn(true);
        match();
        begin();
        peer.send("R");
        click(latest(), Ids.dialogButtonOK);

        menu(R.string.term_menu_games_history);
        String won = activity.getString(R.string.term_stats_won);
        assertTrue(message(), message().startsWith("Peer (1400): " + won));

        // the online dialog at the next start lists it too, after the Elo totals
        signIn(true);
        click(OnlineGameDialog.currentDialog, R.id.dialogButtonViewHistory);
        assertTrue(message(), message().startsWith(activity.getString(R.string.term_stat_elo) + ": +"));
        assertTrue(message(), message().contains("Peer (1400): " + won));
    }

    @Test
    public void leaderboardAndAchievementsAskForPlayGames() {
        signIn(true);
        String signInFirst = activity.getString(R.string.term_message_signin_with_play_games);
        Dialog online = OnlineGameDialog.currentDialog;
        click(online, R.id.btnLeaderboard);
        assertEquals(signInFirst, message());
        click(online, R.id.btnAchievements);
        assertEquals(signInFirst, message());

        match();
        begin();
        menu(R.string.term_online_leaderboard);
        assertEquals(signInFirst, message());
    }
}
