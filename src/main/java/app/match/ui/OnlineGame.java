/*
 * Runs the online side of a checkers match for a presenter that is also an OnlineGameView.
 * Outgoing events (moves, chat, draw, rematch, surrender, timer and complaint messages) are
 * encoded as a message-type code followed by text, turned into bytes and handed to sendRemote or
 * sendLocal, chosen by the static remoteMode switch. Incoming events arrive through handlers such
 * as onMoveReceived, onDrawOffered and onComplaintReceived, which share a set of proposal flags
 * with the outgoing side. The session field is cast to OnlineGameSession, GameController and
 * GameEngine, and its mode 5 marks a game whose result is scored. Results pass through finishGame
 * into stats, rating, saved games and a cloud save, so any finishGame call has to come before
 * clearSession, which sets the mode back to 0.
 */
package app.match.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.engine.base.GameEngine;
import app.model.StatsTable;
import app.model.Color;
import app.model.GameState;
import app.model.GameStatus;
import app.model.Rating;
import app.model.SquareStats;
import app.model.TurnTracker;
import e.c.c.game.GameHost;
import e.c.c.game.OnlineGameView;
import e.c.c.game.SignInHelper.SignInType;
import app.games.dialogs.InputDialog;
import e.c.c.input.RoomIdFilter;
import app.resources.BaseDialog;
import app.resources.Ids;
import app.resources.Layouts;
import app.resources.MatchRecorder;
import app.resources.StringResources;
import app.game.dialogs.AppSettings;
import app.game.dialogs.ColorChooserCallback;
import app.game.dialogs.GameSession;
import app.game.dialogs.NewGameDialog;
import app.games.dialogs.ConfirmDialog;
import app.game.dialogs.Dialogs;
import app.games.dialogs.HtmlDialog;
import app.ui.dialog.ButtonFilter;
import app.ui.dialog.MenuDialog;
import app.ui.skin.GameController;
import app.settings.CalendarDay;
import app.settings.Duration;
import app.settings.ObjectCallback;
import app.settings.ServerConnection;
import app.settings.StringUtils;
import app.settings.TaskHandler;

import elmelio.american.checkers.R;
import elmelio.ui.games.SavedGameInfo;

/**
 * Abstract presenter: subclasses supply the transports (sendLocal, sendRemote, broadcastChat) and
 * the start hooks (startOnlineMatch, onOnlineStart). Many methods cast this to OnlineGameView, so
 * a concrete subclass must also be an OnlineGameView, or those calls throw ClassCastException.
 */
public abstract class OnlineGame extends BaseGamePresenter implements OnlineGameListener {

    /**
     * Starts null, and every method that casts and calls it needs it assigned first. isMode(5) is
     * checked before clearSession in each scoring path, because clearSession resets the mode to 0.
     */
    public GameSession session = null;

    /**
     * Emptied by resetGame and onConnectionTimeout whenever the session is dropped.
     */
    public ActionQueue actionQueue = new ActionQueue();

    /**
     * When set, its rating takes precedence over the saved game's in finishGame, and onGameUpdated
     * shows it. resetStateFlags clears it.
     */
    public Rating opponentProfile = null;

    /**
     * finishGame fills in its result fields, adds it to the saved games and then nulls the field,
     * so one record is stored once per game.
     */
    public SavedGameInfo currentSavedGame = null;

    /**
     * Reset to false together with the other flags in resetStateFlags.
     */
    public boolean timerOffProposed = false;

    /**
     * Set when this side sends a draw proposal. It stops proposeDraw from asking again and is
     * dropped when the opponent offers a draw in turn.
     */
    public boolean drawProposed = false;

    /**
     * Once set, onAction does nothing until resetStateFlags clears it, so only one rematch request
     * goes out.
     */
    public boolean rematchProposed = false;

    public boolean timerOffRequested = false;

    // the players agreed to play without the move clock
    public boolean timerOff = false;

    /**
     * The opponent's pending draw offer. It keeps onDrawOffered from opening a second dialog and
     * is cleared when this side proposes its own draw.
     */
    public boolean drawOffered = false;

    /**
     * When set, the next onAction starts a new game instead of proposing a rematch.
     */
    public boolean startRequested = false;

    public ChatLog chatBox = new ChatLog();

    /**
     * Null until assigned. onConnectionTimeout returns early while it is null, but sendMove,
     * onMoveReceived and sendTurnOffTimer call it directly.
     */
    public GameClock gameClock = null;

    /**
     * release() releases it only when it is non-null.
     */
    public ServerConnection serverConnection = null;

    /**
     * Each run of this task calls onConnectionTimeout.
     */
    public TaskHandler timeoutHandler = new TaskHandler(new Runnable() {

        @Override
        public void run() {
            onConnectionTimeout();
        }
    });

    /**
     * Overwritten with today's date on each onConnectionTimeout call.
     */
    public CalendarDay currentTime = null;

    /**
     * clearBufferedMessages empties this under a lock on the list itself, so other code touching
     * the list needs the same lock.
     */
    public List<byte[]> bufferedMessages = new ArrayList<byte[]>();

    public List<String> bufferedTexts = new ArrayList<String>();

    /**
     * Builds the Stats message from the stored rating. Anonymous sign-in sends neither avatar nor
     * profile data. Other sign-in types send the avatar, and add the profile only while
     * checkSignedIn is true.
     */
    public void sendStatsMessage() {
        SignInType type = activity.getSignInType();
        boolean anon = SignInType.Anonymous == type;
        boolean hasAvatar = !anon;
        boolean hasProfile = !anon && activity.checkSignedIn();
        String data = MessageType.Stats.toCode() + preferences.getOnlineInfo().serialize(hasAvatar, hasProfile);
        sendRemote(data.getBytes());
    }


    /**
     * With no session id, only the progress dialog is dismissed. Otherwise the avatar assembler is
     * reset, and with finished true a game still in mode 5 is scored as a loss with -2 coins. That
     * scoring must happen before clearSession sets the mode to 0. The stored opponent id is then
     * blanked and persisted.
     */
    public void resetGame(boolean finished) {
        if (hasSessionId()) {
            ((OnlineGameView) this).avatarAssembler.reset();
            if (finished && ((OnlineGameSession) session).isMode(5)) {
                ((GameController) session).clearHelper();
                finishGame(false, false, 0, -2, 0);
            }

            clearSession();
            sessionId = null;
            actionQueue.clear();
            preferences.setOpponentId("");
            preferences.saveOnlineInfo();
        } else {
            Dialogs.dismissProgress();
        }
    }


    /**
     * Hands the move to the current moveReceiver. With none set, the board lock that sendMove may
     * have set is lifted, and a toast and log entry report the unhandled move. The clock is reset
     * in both cases, so gameClock must be non-null.
     */
    public void onMoveReceived(GameMessage message) {
        GameState state = ((OnlineGameSession) session).getState();
        if (state != null) {
            Color sideToMove = state.sideToMove;
            Color white = Color.WHITE;
        }

        MoveReceiver moveReceiver = this.moveReceiver;
        if (moveReceiver != null) {
            moveReceiver.handleMove(message);
        } else {
            preferences.setBoardLocked(false);
            String notHandled = "Not handled move: " + message.text;
            Toast.makeText(activity, "Received move is not handled. It may be related with problems on the server.", Toast.LENGTH_LONG).show();

            Log.e("ONLINE", "Received move is not handled. It may be related with problems on the server.");
        }

        gameClock.reset();
    }

    /**
     * Re-encodes the message with toBytes and passes it to sendLocal whatever remoteMode holds.
     */
    public void onRawMessage(GameMessage message) {
        boolean remote = remoteMode;
        byte[] raw = message.toBytes();
        if (remote) {
            sendLocal(raw);
        } else {
            sendLocal(raw);
        }
    }

    /**
     * A draw in a mode-5 game is scored with 0 coins before clearSession runs. The AcceptDraw
     * message is the type code alone.
     */
    public void sendDrawAccept() {
        if (((OnlineGameSession) session).isMode(5)) {
            finishGame(true, false, 0, 0, 0);
        }

        clearSession();
        MessageType acceptType = MessageType.AcceptDraw;
        byte[] acceptData = ("" + acceptType.toCode()).getBytes();
        if (remoteMode) {
            sendRemote(acceptData);
        } else {
            sendLocal(acceptData);
        }
    }

    /**
     * Does nothing without a session id. The local game starts first, and buffered messages are
     * dropped so earlier data does not carry into the new game. Then three messages follow in
     * order: Start with the text WHITE or BLACK, StartTimeout, and the player's stats.
     */
    public void startNewGame() {
        if (hasSessionId()) {
            // randomStartColor alternates between calls, so consecutive games swap sides.
            Color color2 = randomStartColor();
            startGame(color2);
            clearBufferedMessages();
            MessageType startMsgType = MessageType.StartType;
            String colorStr = (color2 == Color.WHITE) ? "WHITE" : "BLACK";
            byte[] startData = (startMsgType.toCode() + colorStr).getBytes();
            if (remoteMode) {
                sendRemote(startData);
            } else {
                sendLocal(startData);
            }

            MessageType timerType = MessageType.StartTimeout;
            byte[] timerData = ("" + timerType.toCode()).getBytes();
            if (remoteMode) {
                sendRemote(timerData);
            } else {
                sendLocal(timerData);
            }

            sendStatsMessage();
        }
    }

    /**
     * Stops the local clock and records the agreement before telling the other side with an
     * AcceptTurnOffTimer message.
     */
    public void sendTurnOffTimer() {
        gameClock.stop();
        timerOff = true;
        MessageType timerOffType = MessageType.AcceptTurnOffTimer;
        byte[] timerOffData = ("" + timerOffType.toCode()).getBytes();
        if (remoteMode) {
            sendRemote(timerOffData);
        } else {
            sendLocal(timerOffData);
        }
    }

    /**
     * Returns true when the current peer is on the block list. In that case a Block complaint is
     * sent, the session is reset without scoring, and a new search starts: onOnlineStart for a
     * private room, restartChallenge otherwise. Returns false when there is no session, no peer or
     * the peer is not blocked.
     */
    public boolean checkBlacklist() {
        if (hasSessionId()) {
            OnlineGameView that = (OnlineGameView) this;
            PlayerRef blocked = that.peer;
            if (blocked != null && preferences.isBlocked(blocked.userName, true)) {
                sendComplaint(CensorType.Block);
                Dialogs.dismissProgress();
                resetGame(false);
                Toast.makeText(activity, "The player was eliminated by BLACK list.", Toast.LENGTH_SHORT).show();

                if (that.privateRoom) {
                    that.onOnlineStart();
                } else {
                    that.restartChallenge();
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Switches online mode off and clears the session, scoring a running mode-5 game as lost
     * through resetGame(true). The sign-in dialog reopens only while the network is available.
     */
    public void resetAfterGame() {
        preferences.setOnlineMode(false);
        activity.onCleanup();
        resetGame(true);
        if (preferences.isNetworkAvailable()) {
            activity.showSignInDialog();
        }
    }

    /**
     * Run by timeoutHandler. It returns at once while there is no clock. A mode-5 game is scored
     * as lost and torn down only when online mode is on and the network is unavailable. With the
     * network up, the session is left as it is.
     */
    public void onConnectionTimeout() {
        if (this.gameClock == null) {
            return;
        }

        this.currentTime = CalendarDay.today();
        CalendarDay currentTime = this.currentTime;
        if (currentTime == null || !currentTime.isToday()) {
            GameClock gameClock = this.gameClock;
            // Give up only after more than 10 seconds without progress
            if (gameClock.elapsedMillis / 1000 - gameClock.startTime.getElapsed().getSeconds() > 10) {
                return;
            }
        }

        if (((OnlineGameSession) session).isMode(5)
                && preferences.isOnlineGame()
                && !preferences.isNetworkAvailable()) {
            // The loss is written to the recorder and the mode is set back to 0 by clearSession
            // before resetAfterGame runs. As a result, resetGame's mode-5 branch inside it is
            // skipped and the game is not scored a second time.
            MatchRecorder recorder = ((GameController) session).recorder;
            recorder.setResult(recorder.lossResult());
            sessionId = null;
            actionQueue.clear();
            clearSession();
            resetAfterGame();
            BaseDialog.show(activity, StringResources.term_message_header_game_over, StringResources.term_message_connection_failed, StringResources.term_button_ok);
        }
    }

    /**
     * TurnTracker.current is static and shared. The first call seeds it randomly, and every call
     * flips it before returning. For example, a WHITE seed returns BLACK, then WHITE, then BLACK
     * on later calls.
     */
    public Color randomStartColor() {
        if (TurnTracker.current == null) {
            TurnTracker.current = new Random().nextBoolean() ? Color.WHITE : Color.BLACK;
        }

        TurnTracker.current = TurnTracker.current.opposite();
        return TurnTracker.current;
    }

    /**
     * The dialog shows the current room key as its description, plus a help button that opens the
     * HTML help text. The filter below decides what each button does.
     */
    public void showPrivateRoomMenu() {
        final MenuDialog menuDialog = new MenuDialog(activity);
        View.OnClickListener helpClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Spanned help = Html.fromHtml(OnlineGame.this.preferences.getString(R.string.term_private_room_help));
                HtmlDialog.show(OnlineGame.this.activity, null, help);
            }
        };

        ImageButton btnMenuHelp = (ImageButton) menuDialog.findViewById(Ids.btnMenuHelp);
        btnMenuHelp.setOnClickListener(helpClickListener);
        btnMenuHelp.setVisibility(View.VISIBLE);
        final int menuItemPrivateRoom = StringResources.term_button_private_room;
        TextView title = (TextView) menuDialog.findViewById(Ids.title);
        title.setText(menuItemPrivateRoom);
        menuDialog.setDescription(preferences.getPrivateRoomKey());
        menuDialog.addButtonLabel(StringResources.term_menu_new_private_room);
        menuDialog.addButtonLabel(StringResources.term_button_online_invite_friend);
        menuDialog.addButtonLabel(StringResources.term_menu_enter_private_room);
        menuDialog.addButtonLabel(StringResources.term_button_online_match_opponent);
        menuDialog.showWithFilter(new ButtonFilter() {
            @Override
            public boolean accept(int pos, int tag) {
                // Creating a room makes a fresh key and refreshes the shown description. Entering
                // a room opens an input dialog submitted through PrivateRoomKeyHandler. Inviting
                // shares the key. These three return false. Match opponent calls onOnlineStart
                // and, like any other tag, returns true.
                if (tag == StringResources.term_menu_new_private_room) {
                    OnlineGame.this.preferences.createPrivateRoomKey();
                    menuDialog.setDescription(OnlineGame.this.preferences.getPrivateRoomKey());
                    Toast.makeText(OnlineGame.this.activity, StringResources.term_message_private_room_created, Toast.LENGTH_LONG).show();
                    return false;
                } else if (tag == StringResources.term_menu_enter_private_room) {
                    PrivateRoomKeyHandler submitListener = new PrivateRoomKeyHandler(OnlineGame.this, menuDialog);
                    InputDialog inputDialog = new InputDialog(OnlineGame.this.activity);
                    TextView header = (TextView) inputDialog.findViewById(Ids.header);
                    header.setText(StringResources.term_message_enter_private_room_id);
                    inputDialog.setButton(Ids.dialogButtonA, StringResources.term_button_cancel, null);
                    inputDialog.setButton(Ids.dialogButtonB, StringResources.term_button_add, submitListener);
                    EditText roomIdInput = (EditText) inputDialog.findViewById(Ids.message);
                    // The room id field accepts only what RoomIdFilter lets through, up to 12
                    // characters.
                    roomIdInput.setFilters(new InputFilter[]{new RoomIdFilter(), new InputFilter.LengthFilter(12)});
                    inputDialog.show();
                    return false;
                } else if (tag == StringResources.term_button_online_invite_friend) {
                    OnlineGame.this.inviteFriend();
                    return false;
                } else if (tag == StringResources.term_button_online_match_opponent) {
                    OnlineGame.this.onOnlineStart();
                }
                return true;
            }
        });
    }

    /**
     * Only for the GoogleGames sign-in type: an intent is fetched asynchronously and started with
     * request code 10000. Other sign-in types get a dialog asking to sign in instead.
     */
    public void showLeaderboards() {
        if (activity.getSignInType() == SignInType.GoogleGames) {
            c.b.b.b.i.b_2.b(activity, b.b.k.v.a(activity)).a(0, new c.b.b.b.i.a0()).a(new c.b.b.b.m.g() {
                @Override
                public void a(Object result) {
                    Intent intent = (Intent) result;
                    OnlineGame.this.activity.startActivityForResult(intent, 10000);
                }
            });
        } else {
            String header = preferences.getString(StringResources.term_notification_header);
            String message = preferences.getString(StringResources.term_message_signin_with_play_games);
            String btnOk = preferences.getString(StringResources.term_button_ok);
            BaseDialog.show(activity, header, message, btnOk);
        }
    }


    /**
     * Shows opponent info once a profile has arrived. gamesPlayed is static, so the count is
     * shared by every instance.
     */
    public void onGameUpdated() {
        Rating opponentProfile = this.opponentProfile;
        if (opponentProfile != null) {
            OnlineGameView onlineGameView = (OnlineGameView) this;
            PersonalInfoDialog.showOpponentInfo(this, preferences, opponentProfile, onlineGameView.opponent);
        }

        gamesPlayed++;
    }

    /**
     * Fills the stored rating from the current user: level as moveCount, display name in notes,
     * user name, and the image URL only when it is non-empty. It then shows the online game dialog
     * unless the activity is finishing.
     */
    public void prepareGameInfo() {
        canRetrySignIn = false;
        OnlineGameView that = (OnlineGameView) this;
        UserInfo user = that.getUserInfo();
        Rating rating = that.preferences.getOnlineInfo();
        rating.moveCount = that.preferences.getLevel();
        that.saveToCloud(that.preferences, false);
        rating.notes = user.getDisplayName();
        rating.name = user.userName;
        if (!StringUtils.isEmpty(user.imageUrl)) {
            rating.avatar = user.imageUrl;
        }


        AppSettings settings = that.preferences;
        String name = rating.name;
        // marked needs all three conditions: the per-name flag stored under IsAvatarUploadKey plus
        // the name, a signed-in player, and an avatar that is not censored. For example, a
        // signed-in player whose avatar was censored gets false even with the flag set.
        boolean marked = settings.sharedPreferences.getBoolean("IsAvatarUploadKey" + name, false);
        boolean avatarAllowed = that.activity.checkSignedIn() && !that.preferences.isAvatarCensored();
        rating.marked = marked && avatarAllowed;
        that.localPlayer = new PlayerRef(rating.name, rating.notes, null);
        boolean finishing = this.activity.isFinishing();
        if (!finishing) {
            OnlineGameDialog.showOnlineGameDialog(this.activity, this.preferences, this);
        }
    }

    /**
     * The Surrender message goes out first. A mode-5 game is then scored as lost with -1 coins,
     * and clearSession follows so that the mode check still sees 5.
     */
    public void surrender() {
        MessageType surrenderType = MessageType.Surrender;
        byte[] surrenderData = ("" + surrenderType.toCode()).getBytes();
        if (remoteMode) {
            sendRemote(surrenderData);
        } else {
            sendLocal(surrenderData);
        }

        if (((OnlineGameSession) session).isMode(5)) {
            ((GameController) session).clearHelper();
            finishGame(false, false, 0, -1, 0);
        }

        clearSession();
    }


    /**
     * While a rematch is already proposed, nothing happens. A pending start request starts a new
     * game. Otherwise, with a session id, one ProposeRematch message is sent and rematchProposed
     * blocks further ones.
     */
    @Override
    public void onAction() {
        if (!this.rematchProposed) {
            if (this.startRequested) {
                this.startNewGame();
            } else if (this.hasSessionId() == true) {
                this.rematchProposed = true;
                MessageType type = MessageType.ProposeRematch;
                byte[] code = ("" + type.toCode()).getBytes();
                if (this.remoteMode) {
                    this.sendRemote(code);
                } else {
                    this.sendLocal(code);
                }

            }
        }
    }


    /**
     * Empty or null text is ignored. The text is compared independently against the Avatar, Chat
     * and Block codes. Avatar and Chat each add one to a persisted counter, written with a
     * synchronous commit. Block adds the current peer's user name to the block list, which needs
     * peer to be non-null.
     */
    public void onComplaintReceived(GameMessage message) {
        String text = message.text;
        AppSettings preferences = this.preferences;
        if (!StringUtils.isEmpty(text)) {
            if (text.equals(CensorType.Avatar.code)) {
                int count = preferences.sharedPreferences.getInt("IsAvatarCensoredKey", 0);
                preferences.sharedPreferences.edit().putInt("IsAvatarCensoredKey", count + 1).commit();
                preferences.isAvatarCensored();
            }

            if (text.equals(CensorType.Chat.code)) {
                int count = preferences.sharedPreferences.getInt("IsChatCensoredKey", 0);
                preferences.sharedPreferences.edit().putInt("IsChatCensoredKey", count + 1).commit();
            }

            if (text.equals(CensorType.Block.code)) {
                preferences.blockPlayer(((OnlineGameView) this).peer.userName);
            }
        }
    }

    /**
     * A game that has started, with a human as the active player, counts as lost with -2 coins. In
     * any other state a mode-5 game counts as won with 1 coin, but only when confirmed is true;
     * otherwise it returns 4000 and leaves the session untouched. Every other path clears the
     * session, shows the game-over dialog and returns 0.
     */
    public int showGameOver(final boolean confirmed) {
        int message = StringResources.term_message_timeout;
        OnlineGameSession gameSession = (OnlineGameSession) this.session;
        GameState state = gameSession.getState();
        boolean ready = state != null && state.state == GameStatus.Started;
        // The null check short-circuits, so getActivePlayer is reached only when a state exists.
        boolean myTurn = gameSession.getState() != null && gameSession.getActivePlayer().isHuman;
        boolean gameOver = ready && myTurn;

        if (gameOver) {
            if (((OnlineGameSession) session).isMode(5)) {
                MatchRecorder recorder = ((GameController) session).recorder;
                recorder.setResult(recorder.lossResult());
                ((GameController) session).clearHelper();
                finishGame(false, false, 0, -2, 0);
                message = StringResources.term_message_timeout_you_lost;
            }
        } else if (((OnlineGameSession) session).isMode(5)) {
            if (!confirmed) {
                return 4000;
            }

            MatchRecorder recorder = ((GameController) session).recorder;
            recorder.setResult(recorder.winResult());
            ((GameController) session).clearHelper();
            finishGame(false, true, 0, 1, 0);
            message = StringResources.term_message_timeout_you_won;
        }

        clearSession();
        BaseDialog.show(activity, StringResources.term_message_header_game_over, message, StringResources.term_button_ok);
        return 0;
    }

    /**
     * Sends only text that passes both CensorType checks. The message is added to the local chat
     * log under an empty name either way.
     */
    public void sendChat(String msg) {
        if (CensorType.isValidMessage(msg) && CensorType.isClean(msg)) {
            String data = MessageType.Chat.toCode() + msg;
            byte[] bytes = data.getBytes();
            if (remoteMode) {
                sendRemote(bytes);
            } else {
                sendLocal(bytes);
            }
        }

        chatBox.add("", msg);
    }

    /**
     * Handles only the avatar pick request with RESULT_OK. A bitmap under the data extra is used
     * directly. Otherwise the picked URI is decoded in two passes, bounds first and then a sampled
     * decode. Any exception on the way ends in the failure toast.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AvatarUpdater.pickRequest && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            Uri picUri = data.getData();
            if (extras != null) {
                Bitmap bitmap = (Bitmap) extras.getParcelable("data");
                this.setAvatar(bitmap);
                AvatarUpdater.update(this, this.preferences);
                Toast.makeText(this.activity, "Your avatar is changed.", Toast.LENGTH_LONG).show();
            } else if (picUri != null) {
                InputStream imageStream1;
                try {
                    // Decode image size

                    final int IMAGE_MAX_SIZE = 256;
                    imageStream1 = this.activity.getContentResolver().openInputStream(picUri);
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    o.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(imageStream1, null, o);

                    // Find the correct scale value. It should be the power of 2.
                    int width_tmp = o.outWidth, height_tmp = o.outHeight;
                    int scale = 1;
                    while (true) {
                        if (width_tmp / 2 < IMAGE_MAX_SIZE
                                || height_tmp / 2 < IMAGE_MAX_SIZE) {
                            break;
                        }
                        width_tmp /= 2;
                        height_tmp /= 2;
                        scale *= 2;
                    }

                    // The bounds pass consumed the first stream, so a second stream is opened for
                    // the real decode.
                    imageStream1.close();

                    InputStream imageStream = this.activity.getContentResolver().openInputStream(picUri);
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // inSampleSize divides each side by scale, so the 1200x900 example decodes at
                    // about 600x450.
                    opt.inSampleSize = scale;
                    Rect rect = new Rect(0, 0, IMAGE_MAX_SIZE, IMAGE_MAX_SIZE);
                    Bitmap thumb = BitmapFactory.decodeStream(imageStream, rect, opt);
                    imageStream.close();

                    Bitmap cropped = c.b.b.b.e.p.AppHelpers.cropSquare(thumb, 256, 256);
                    // The sampled bitmap is recycled once cropSquare has produced the 256 by 256
                    // copy.
                    thumb.recycle();
                    this.setAvatar(cropped);
                    AvatarUpdater.update(this, this.preferences);
                    Toast.makeText(this.activity, "Your image was cropped and avatar is changed.", Toast.LENGTH_LONG).show();
                } catch (Exception ioe) {
                    ioe.printStackTrace();
                    Toast.makeText(this.activity, "The picture could not be loaded, your avatar is not changed.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * The payload is the Complaint type code followed by the CensorType's code.
     */
    public void sendComplaint(CensorType type) {
        MessageType complaintType = MessageType.Complaint;
        String reason = type.code;
        String data = complaintType.toCode() + reason;
        byte[] complainData = data.getBytes();
        if (remoteMode) {
            sendRemote(complainData);
        } else {
            sendLocal(complainData);
        }
    }

    /**
     * Resets the clock after sending. In a mode-5 game the board is then locked unless
     * EscapeGameKey is set. It stays locked until resetStateFlags or an unhandled incoming move
     * unlocks it.
     */
    public void sendMove(String s) {
        MessageType moveType = MessageType.Move;
        String data = moveType.toCode() + s;
        byte[] moveData = data.getBytes();
        if (this.remoteMode) {
            this.sendRemote(moveData);
        } else {
            this.sendLocal(moveData);
        }

        this.gameClock.reset();
        if (!this.preferences.sharedPreferences.getBoolean("EscapeGameKey", false)
                && ((OnlineGameSession) this.session).isMode(5)) {
            this.preferences.setBoardLocked(true);
        }
    }

    /**
     * Records one result. Outside online mode, only the per-level stats and the coin bonus change.
     * In online mode the rating, win, draw and loss counts, saved game, history and cloud copy are
     * updated. addedCoins is -2 for timeout or quit losses, -1 for surrender, 0 for draws and 1
     * for a timeout win in this file.
     */
    public void finishGame(boolean draw, boolean won, long durationMs, int addedCoins, int rawWeight) {
        try {
            boolean online = this.preferences.isOnlineGame();
            if (!online) {
                // True only for addedCoins above 1, so 1 or less gives false.
                boolean earlySuccess = (addedCoins > 1);
                StatsTable board = preferences.getStats();
                int current = preferences.getLevel();
                // Stats are keyed by level relative to difficultyOffset. For example, level 3 with
                // an offset of 1 uses key 3.
                int played = current - preferences.difficultyOffset + 1;
                SquareStats stats = board.squares.get(played);
                // The first result at a level creates and stores its entry.
                if (stats == null) {
                    stats = new SquareStats(played);
                    board.squares.put(played, stats);
                }

                Rating rating = preferences.getOnlineInfo();
                // No rating update happens on this path, so the change shown is zeroed.
                rating.ratingChange = 0F;
                rating.bonus = rating.bonus + addedCoins;

                // Each branch returns from the method, so offline results skip the online part and
                // the onGameFinished and onStatsUpdated calls.
                if (draw == true) {
                    stats.recordOutcome(SquareStats.Outcome.Draw, new Duration(0), earlySuccess);
                    return;
                }

                if (won == true) {
                    stats.recordOutcome(SquareStats.Outcome.Win, new Duration(durationMs), earlySuccess);
                    return;
                }

                stats.recordOutcome(SquareStats.Outcome.Lost, new Duration(0), earlySuccess);
                return;
            }

            // With no click stored, the default 0 makes the difference large, so results are
            // recorded.
            long lastAdClick = preferences.sharedPreferences.getLong("AdClickTimeKey", 0L);
            CalendarDay adTime = CalendarDay.now();
            long adDuration = adTime.getMillis() - lastAdClick;


            // Results are not recorded within 10 seconds after an ad click
            if (adDuration > 10000L) {
                OnlineGameView view = (OnlineGameView) this;
                if (view.opponent != null && view.opponent.displayName != null) {
                    String opponentName = view.opponent.displayName;
                }

                Rating rating = preferences.getOnlineInfo();

                // Fallback opponent rating when there is neither a saved game nor a profile. A
                // profile overrides the saved game's value.
                float opponentRating = 1287F;
                if (currentSavedGame != null) {
                    opponentRating = currentSavedGame.PlayerELO;
                }

                boolean hasOpponent = false;
                if (opponentProfile != null) {
                    opponentRating = opponentProfile.rating;
                    hasOpponent = true;
                }

                // players is 1, so the score passed is 0.5 for a draw, 1 for a win and 0 for a
                // loss.
                int players = 1;
                if (draw == true) {
                    rating.updateRating(opponentRating, hasOpponent, 0.5F * players, rawWeight);
                } else if (won == true) {
                    rating.updateRating(opponentRating, hasOpponent, 1F * players, rawWeight);
                } else {
                    rating.updateRating(opponentRating, hasOpponent, 0F * players, rawWeight);
                }

                if (currentSavedGame != null) {
                    currentSavedGame.addedCoins = addedCoins;
                    currentSavedGame.addedELO = rating.ratingChange;
                    currentSavedGame.EndTime = CalendarDay.now().getMillis();
                    ((GameEngine) session).endGame();
                    currentSavedGame.addedScores = 0;

                    if (draw == true) {
                        currentSavedGame.addedWinPoints = 0;
                    } else if (won == true) {
                        currentSavedGame.addedWinPoints = 1;
                    } else {
                        currentSavedGame.addedWinPoints = -1;
                    }


                    currentSavedGame.savedGame = ((GameEngine) session).createSavedGame();
                    preferences.getSavedGames().add(currentSavedGame);
                    currentSavedGame = null;
                }

                if (draw == true) {
                    rating.draws = rating.draws + 1;
                } else if (won == true) {
                    rating.wins = rating.wins + 1;
                } else {
                    rating.losses = rating.losses + 1;
                }

                // Coins are added after the rating update, and saveOnlineInfo persists both.
                rating.bonus = rating.bonus + addedCoins;
                preferences.saveOnlineInfo();
                AppSettings settings = this.preferences;
                if (settings.savedGamesHistory != null) {
                    // Keep only the latest 30 saved games
                    while (settings.savedGamesHistory.size() > 30) {
                        // Removing from the head drops the oldest entries first. For example, 32
                        // entries lose two.
                        settings.savedGamesHistory.remove(0);
                    }

                    try {
                        String history = c.b.b.b.e.p.AppHelpers.serialize((Serializable) settings.savedGamesHistory);
                        settings.sharedPreferences.edit().putString("SavedGamesHistory3Key", history).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                saveToCloud(this.preferences, false);
            }
        } catch (Exception ioe) {
            ioe.printStackTrace();
            return;
        }

        try {
            // A failure in a hook is printed and swallowed, so the result stays recorded.
            onGameFinished();
            onStatsUpdated();
        } catch (Exception ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Does nothing unless the sign-in type is GoogleGames. Otherwise it shows a progress dialog
     * and opens the snapshot named Snapshot-MyInfo. The failure, save and completion handlers are
     * chained on that result, and SnapshotSaver receives preferences and newGame.
     */
    public void saveToCloud(AppSettings preferences, boolean newGame) {
        if (activity.getSignInType() == SignInType.GoogleGames) {
            GoogleApiHelper helper = new GoogleApiHelper(activity);
            Dialogs.showProgress(helper.activity);
            Activity helperActivity = helper.activity;
            c.b.b.b.e.k.d_2 gamesClient = c.b.b.b.i.b_2.d(helperActivity, b.b.k.v.a(helperActivity));
            c.b.b.b.i.j.c_2 snapshots = c.b.b.b.i.b_2.h;
            c.b.b.b.e.k.e_2 apiClient = gamesClient.b();
            c.b.b.b.i.g.h.a(((c.b.b.b.j.i.f) snapshots).a(apiClient, "Snapshot-MyInfo", true, 3), c.b.b.b.i.f.n, c.b.b.b.i.f.o,
                    c.b.b.b.i.f.m, c.b.b.b.i.f.k)
                    .a(new SnapshotFailureHandler(helper))
                    .a(new SnapshotSaver(helper, preferences, newGame))
                    .a(new SnapshotCompletion(helper));
        }
    }

    /**
     * The mode is set to 0 first, so any isMode(5) check after this call is false. The session is
     * then reset, and all flags are cleared along with the clock and board lock.
     */
    public void clearSession() {
        ((OnlineGameSession) session).setMode(0);
        ((OnlineGameSession) session).reset();
        resetStateFlags();
    }

    /**
     * Empty hook that finishGame calls after a recorded result.
     */
    public void onStatsUpdated() {
        return;
    }

    /**
     * Empty hook that finishGame calls before onStatsUpdated.
     */
    public void onGameFinished() {
        return;
    }


    /**
     * Transport used when remoteMode is false.
     */
    public abstract void sendLocal(byte[] message);

    /**
     * Transport used when remoteMode is true.
     */
    public abstract void sendRemote(byte[] message);

    public abstract void broadcastChat(final String text);

    public boolean hasNetwork() {
        return preferences.isNetworkAvailable();
    }

    /**
     * Asks for confirmation only while no draw proposal is pending. Confirming drops any pending
     * opponent offer, marks the proposal and sends ProposeDraw with an empty payload.
     */
    public void proposeDraw() {
        if (!drawProposed) {
            ConfirmDialog.show(activity, StringResources.term_menu_propose_draw,
                    StringResources.term_message_are_you_sure,
                    StringResources.term_button_yes,
                    StringResources.term_button_cancel,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (drawOffered) {
                                drawOffered = false;
                            }

                            drawProposed = true;
                            MessageType drawProposalType = MessageType.ProposeDraw;
                            String data = drawProposalType.toCode() + "";
                            byte[] moveData = data.getBytes();
                            if (remoteMode) {
                                sendRemote(moveData);
                            } else {
                                sendLocal(moveData);
                            }
                        }
                    },
                    null);
        }
    }

    public abstract void startOnlineMatch();

    public void onResumeHook() {
        return;
    }

    /**
     * Stops the clock when present, unlocks the board and forgets the opponent profile and every
     * proposal and request flag.
     */
    public void resetStateFlags() {
        if (gameClock != null) {
            gameClock.stop();
        }

        preferences.setBoardLocked(false);
        timerOff = false;
        opponentProfile = null;
        drawProposed = false;
        timerOffProposed = false;
        rematchProposed = false;
        drawOffered = false;
        timerOffRequested = false;
        startRequested = false;
    }

    /**
     * Leaves online play and offers a new-game dialog. Choosing a color stores it and starts an
     * engine game. The online choice re-enables online mode and opens sign-in, or shows a
     * connection error without network. The third choice calls onBluetoothChosen.
     */
    public void goOffline() {
        resetAfterGame();
        activity.dismissMenus();
        ColorChooserCallback colorChooserCallback = new ColorChooserCallback() {
            @Override
            public void onColorChosen(Color color) {
                OnlineGame.this.preferences.setMyCheckersWhite(color == Color.WHITE);
                try {
                    ((GameEngine) OnlineGame.this.session).startGame(true);
                } catch (Exception ioe) {
                    ioe.printStackTrace();
                }
            }
        };

        NewGameDialog.showNewGameDialog(activity, preferences, true, colorChooserCallback, null,
                new ObjectCallback() {
                    @Override
                    public void invoke(final Object o) {
                        // The online choice is refused with a toast while the activity is not
                        // initialized.
                        if (!OnlineGame.this.activity.isInitialized()) {
                            c.b.b.b.e.p.AppHelpers.showToast(OnlineGame.this.activity, "Online is not setup properly.");
                        } else {
                            OnlineGame.this.preferences.setOnlineMode(true);
                            OnlineGame.this.activity.onCleanup();
                            boolean connected = OnlineGame.this.preferences.isNetworkAvailable();
                            GameHost host = OnlineGame.this.activity;
                            if (connected) {
                                host.showSignInDialog();
                            } else {
                                int term_message_check_connection = StringResources.term_message_check_connection;
                                BaseDialog dialog = new BaseDialog(host, Layouts.single_button_dialog, BaseDialog.defaultBackground);
                                int term_error_header = StringResources.term_error_header;
                                dialog.setContent(term_error_header, term_message_check_connection, false);
                                dialog.setButton(StringResources.term_button_ok, null);
                                BaseDialog.show(host, dialog);
                            }
                        }
                    }
                },
                new ObjectCallback() {
                    @Override
                    public void invoke(Object o) {
                        onBluetoothChosen();
                    }
                });
    }

    /**
     * Empty hook for the third choice of the new-game dialog.
     */
    public void onBluetoothChosen() {
        return;
    }

    /**
     * Ignores a repeat while an offer is already pending. A crossing draw proposal of our own is
     * dropped, and accepting in the dialog calls sendDrawAccept.
     */
    public void onDrawOffered() {
        if (drawOffered) {
            return;
        }

        if (drawProposed) {
            drawProposed = false;
        }

        drawOffered = true;
        ConfirmDialog.show(activity, StringResources.term_notification_header,
                StringResources.term_message_opponent_proposes_draw,
                StringResources.term_button_accept,
                StringResources.term_button_reject,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendDrawAccept();
                    }
                },
                null);
    }

    public abstract void onOnlineStart();

    public void clearBufferedMessages() {
        List<byte[]> messages = this.bufferedMessages;
        synchronized (messages) {
            this.bufferedMessages.clear();
        }
    }

    /**
     * Surrender runs only after the player confirms. Cancel does nothing.
     */
    public void confirmSurrender() {
        ConfirmDialog.show(activity, StringResources.term_menu_surrender,
                StringResources.term_message_are_you_sure,
                StringResources.term_button_yes,
                StringResources.term_button_cancel,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        surrender();
                    }
                },
                null);
    }

    /**
     * Stores the bitmap as the custom avatar in preferences.
     */
    public void setAvatar(Bitmap bitmap) {
        preferences.setCustomAvatar(bitmap);

    }

    /**
     * Exceptions are printed and swallowed, so a failed engine start leaves the color and
     * game-in-progress values already stored.
     */
    public void startGame(Color color2) {
        try {
            Dialogs.dismissProgress();
            preferences.setMyCheckersWhite(color2 == Color.WHITE);
            preferences.setGameInProgress(true);
            ((GameEngine) session).startGame(true);
        } catch (Exception ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Shares four numbered steps: a store page link built from the package name, the path to
     * Private Room, the current room key and the match step. The text goes through a system
     * chooser titled with the invite label. Failures are printed and swallowed.
     */
    public void inviteFriend() {
        try {
            String id = preferences.getPrivateRoomKey();
            String packageName = activity.getPackageName();
            final String packageView = "https://play.google.com/store/apps/details?id=" + packageName;
            final String instruction1 = "1. Open the app: " + packageView;
            final String instruction2 = "2. Go Online and tap on Private Room";
            final String instruction3 = "3. Input the following private room ID: " + id;
            final String instruction4 = "4. Match opponent in private room.";
            final String emailText = (instruction1 + "\n" + instruction2 + "\n" + instruction3 + "\n" + instruction4);

            Intent invite = new Intent(Intent.ACTION_SEND);
            final String emailSubject = "Online private rooom ID";
            invite.setType("text/plain");
            invite.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
            invite.putExtra(Intent.EXTRA_TEXT, emailText);

            String title = preferences.getString(StringResources.term_button_online_invite_friend);
            activity.startActivity(Intent.createChooser(invite, title));
        } catch (Exception ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * resetGame(true) scores a running mode-5 game as lost.
     */
    public void onBackPressed() {
        resetGame(true);
    }

    /**
     * Records a result with no coins and zero weight.
     */
    public void recordResult(boolean draw, boolean won, long durationMs) {
        finishGame(draw, won, durationMs, 0, 0);
    }

    // the screen pauses or stops (always with false): online play off, a waiting challenge withdrawn, the room left
    public void setActive(boolean active) {
        preferences.setOnlineMode(active);
        ((OnlineGameView) this).onCancelRequested();
        // resetGame(false) drops the session without scoring the running game.
        resetGame(false);
    }

    // the screen stopped: the network is no longer watched
    public void release() {
        if (serverConnection != null) {
            serverConnection.release();
        }
    }

    // another game takes the board: the online one is left (a rated game running counts as lost)
    public void cancelGame() {
        ((OnlineGameView) this).onCancelRequested();
        // resetGame(true) runs while online mode is still on, and only then is online mode
        // switched off.
        resetGame(true);
        preferences.setOnlineMode(false);
    }

    /**
     * Static count shared by every instance. onGameUpdated increments it.
     */
    public static int gamesPlayed;

    /**
     * Static, so every instance takes the same branch when choosing between sendRemote and
     * sendLocal.
     */
    public static boolean remoteMode;
}
