/*
 * Runs the network side of a match on top of OnlineGame. It posts a challenge into a realtime
 * database room through a MatchSession, reacts to that session's callbacks, and exchanges game
 * frames with the other player. Outgoing frames are written by sendLocal as Base64 strings under
 * the room's host or guest branch. Incoming frames pass through actionQueue, so one frame is
 * handled before the next, and are then dispatched by MessageType. On a match, the initiating side
 * picks a color and sends start, start-timeout and stats frames. The other side answers a start
 * frame by taking the opposite color and sending its own start-timeout and stats.
 */
package e.c.c.game;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.game.dialogs.AppSettings;
import app.games.dialogs.CancelButtonListener;
import app.games.dialogs.ConfirmDialog;
import app.games.dialogs.DismissListener;
import app.games.dialogs.ProgressDialog;
import app.match.ui.AvatarAssembler;
import app.match.ui.CensorType;
import app.match.ui.GameActivity;
import app.match.ui.GameClock;
import app.match.ui.GameExitListener;
import app.match.ui.GameMessage;
import app.match.ui.DelayedMoveDelivery;
import app.match.ui.MessageType;
import app.match.ui.OnlineGame;
import app.match.ui.PlayerRef;
import app.match.ui.RematchListener;
import app.match.ui.OnlineGameSession;
import app.match.ui.Settings;
import app.match.ui.TurnOffTimerListener;
import app.match.ui.UserInfo;
import app.model.Color;
import app.model.Rating;
import app.model.TurnTracker;
import app.resources.BaseDialog;
import app.resources.Ids;
import app.resources.StringResources;
import app.settings.ObjectCallback;
import app.settings.ServerConnection;
import app.settings.StringUtils;
import app.ui.skin.GameController;

import java.io.ByteArrayOutputStream;

import elmelio.games.services.firebase.Challenge;
import elmelio.ui.games.SavedGameInfo;

public class OnlineGameView extends OnlineGame implements MatchSession.Listener
{
    public GameChannel channel;
    public boolean privateRoom = false;
    public PlayerRef peer;
    public PlayerRef opponent;
    public PlayerRef localPlayer;
    // the opponent's avatar sent in pieces, collected per game room
    public AvatarAssembler avatarAssembler = new AvatarAssembler();

    /**
     * Wires channel and actionQueue back to this view so that frames they deliver end up in
     * onIncomingMessage.
     */
    public OnlineGameView(GameActivity activity, AppSettings preferences, int timeLimitMs, String basePath) {
        this.activity = activity;
        this.preferences = preferences;
        gameClock = new GameClock(activity, this, timeLimitMs);
        // The server connection exists only when Settings.enabled is set; its timeout is forced to
        // 4000 ms and exits are reported through GameExitListener.
        if (Settings.enabled) {
            serverConnection = new ServerConnection(activity);
            if (serverConnection.timeout != 4000L)
                serverConnection.timeout = 4000L;
            serverConnection.listener = new GameExitListener(this);

            if (!serverConnection.connected) {
                serverConnection.connect();
            }
        }

        if(channel == null)
            channel = new GameChannel(activity, basePath);
        channel.view = this;
        actionQueue.view = this;
    }

    /**
     * A public room with rating: the "x" suffix is used only when both alternate-room flags are
     * set, otherwise the empty suffix keeps the base path.
     */
    public void restartChallenge() {
        privateRoom = false;
        AppSettings settings = this.preferences;
        startChallenge(settings.alternateRoom && settings.alternateRoomEnabled ? "x" : "", true);
    }

    /**
     * Needs network: without it only a game-over dialog is shown and nothing is posted. The
     * channel is detached and the clock stopped before a new session replaces the old one.
     */
    public final void startChallenge(String roomSuffix, boolean includeRating) {
        if (!preferences.isNetworkAvailable()) {
            BaseDialog.show(activity, StringResources.term_message_header_game_over, StringResources.term_message_connection_failed, StringResources.term_button_ok);
            return;
        }

        channel.detach();
        gameClock.stop();

        // Cancelling or dismissing the progress dialog cancels whichever session the channel holds
        // at that moment, not necessarily the one created below.
        ObjectCallback onClicked = new ObjectCallback(){
            @Override
            public void invoke(Object object) {
                MatchSession tmp = channel.session;
                if(tmp != null)
                    tmp.cancel();
            }
        };

        ProgressDialog dlgProgress = new ProgressDialog(activity);
        final Button btnCancel = (Button)dlgProgress.findViewById(Ids.dialogBtnCancel);
        btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setOnClickListener(new CancelButtonListener(onClicked, dlgProgress));
        dlgProgress.setOnDismissListener(new DismissListener(onClicked, dlgProgress));
        BaseDialog.show(activity, dlgProgress);
        ProgressDialog.track(dlgProgress);
        // Only one progress dialog stays open at a time
        Dialog previousDialog = ProgressDialog.activeDialog;
        if (previousDialog != null)
            previousDialog.dismiss();
        ProgressDialog.activeDialog = dlgProgress;

        Rating info = preferences.getOnlineInfo();
        Challenge challenge = new Challenge(info.name, info.notes);
        // Private rooms call this with includeRating false, so their challenge carries no rating.
        if (includeRating) {
            challenge.el = (int) info.rating;
        }

        // Turns suffix "x" into "-x", giving room path basePath + "-x"; an empty suffix leaves the
        // base path unchanged.
        if(!StringUtils.isEmpty(roomSuffix))
            roomSuffix = "-" + roomSuffix;

        GameChannel log = channel;
        MatchSession previousSession = log.session;
        // The previous session is cancelled first, so only the newest session posts and listens.
        if (previousSession != null)
            previousSession.cancel();
        String roomPath = log.basePath;
        if (!StringUtils.isEmpty(roomSuffix))
            roomPath = log.basePath + roomSuffix;
        ChallengeHandler handler = new ChallengeHandler(log, challenge);

        // Resolve the database reference of the challenge room
        c.b.d.k.i database = c.b.d.k.i.c();
        database.a();
        // The null check runs before path validation, the same way
        // FirebaseDatabase.getReference(String) rejects a null path.
        if (roomPath == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in FirebaseDatabase.getReference()");
        }
        c.b.d.k.w.z0.o.b(roomPath);
        c.b.d.k.w.m path = new c.b.d.k.w.m(roomPath);
        c.b.d.k.w.r repo = database.c_4;
        c.b.d.k.f reference = new c.b.d.k.f(repo, path);

        log.session = new MatchSession(reference, handler);
        MatchSession currentSession = log.session;
        currentSession.challenge = challenge;
        ChallengePoster poster = new ChallengePoster(currentSession, challenge);
        // Posting runs on its own thread, off the calling thread; results come back through the
        // handler built above.
        new Thread(poster).start();
    }

    @Override
    public void broadcastChat(String message) {
        UserInfo userInfo = getUserInfo();
        PlayerRef peer = this.peer;
        // Sends nothing until both the local user info and the peer are known.
        if (userInfo != null && peer != null) {
            channel.appendEntry(userInfo.userName, peer.userName, message);
        }
    }

    @Override
    public void onCancelRequested() {
        MatchSession tmp = channel.session;
        if(tmp != null)
            tmp.cancel();
        ProgressDialog.dismissTracked();
    }

    @Override
    public void setAvatar(Bitmap bitmap) {
        // The avatar is stored locally first; the upload below happens only when the online name
        // is not empty.
        preferences.setCustomAvatar(bitmap);

        final Rating info = preferences.getOnlineInfo();
        CloudStorage host = new CloudStorage();
        final ObjectCallback onUploaded = new ObjectCallback() {
            @Override
            public void invoke(Object object) {
                AppSettings settings = OnlineGameView.this.preferences;
                String name = info.name;
                // On upload success the per-name upload flag is set, the censored flag is reset to
                // 0 and the profile is marked.
                settings.preferences.edit().putBoolean("IsAvatarUploadKey" + name, true).commit();
                OnlineGameView.this.preferences.sharedPreferences.edit().putInt("IsAvatarCensoredKey", 0).commit();
                info.marked = true;
            }
        };

        if (!StringUtils.isEmpty(info.name)) {
            String path = "avatars/" + info.name + ".jpg";
            c.b.d.r.i cloudRef = host.storage.a(path);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 80, stored as avatars/<name>.jpg, so a new upload for the same name
            // overwrites the old file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] data = baos.toByteArray();

            cloudRef.a(data).a_5(new UploadSuccessListener(host, onUploaded));
        }
    }

    @Override
    public void onSessionEnded() {
        opponent = null;
        // Clearing sessionId and the queued frames first means frames that arrive afterwards are
        // not treated as part of this game.
        if(hasSessionId()) {
            sessionId = null;
            actionQueue.clear();

            if(((OnlineGameSession) session).isMode(5)) {
                BaseDialog.show(activity, preferences.getString(StringResources.term_notification_header),
                        preferences.getString(StringResources.term_message_left_game_you_win),
                        preferences.getString(StringResources.term_button_ok));
            }
            else if(((OnlineGameSession) session).isWaiting()) {
                BaseDialog.show(activity, preferences.getString(StringResources.term_notification_header),
                        preferences.getString(StringResources.term_message_left_game),
                        preferences.getString(StringResources.term_button_ok));
            }
        }

        // Mode 5 is checked again outside the sessionId branch, so the game is finished even when
        // no session id was set.
        if(((OnlineGameSession) session).isMode(5)) {
            ((GameController) session).clearHelper();
            finishGame(false, true, 0L, 2, 0);
        }
        clearSession();
    }

    @Override
    public void onSessionReady(MatchSession session) {
        // Falls back to "ID" when the channel has no user id, so sessionId is never empty once the
        // session is ready.
        sessionId = channel.userId;
        if(StringUtils.isEmpty(sessionId))
            sessionId = "ID";
        ProgressDialog.dismissTracked();
    }
    
    @Override
    public void onIncomingMessage(String fromId, byte[] data) {
        if(data == null)
            return;

        // Returns when another frame is still being handled or others are waiting. ActionQueue's
        // done runnable, posted to the front of the main looper, later calls this method again
        // with the queued frame; because that frame equals next, it is let through here.
        if (actionQueue.enqueueIfBusy(data))
            return;

        GameMessage message = new GameMessage(data);
        MessageType type = message.type;

        if (type == MessageType.StartType) {
            if (checkBlacklist())
                return;

            // Unless a rematch was proposed, frames queued behind this start frame are dropped.
            if(!rematchProposed)
                actionQueue.clear();

            Color color = Color.WHITE;
            // The sender names its own color, so "WHITE" makes the local color BLACK, and any
            // other text, including "BLACK", makes it WHITE.
            if (message.text.equals("WHITE"))
                color = Color.BLACK;

            clearBufferedMessages();
            startGame(color);

            // Replies with a frame holding only the StartTimeout code. sendRemote only calls
            // sendLocal, so both branches write the same way.
            MessageType timeoutType = MessageType.StartTimeout;
            boolean viaRemote = OnlineGame.remoteMode;
            byte[] timeoutBytes = ("" + timeoutType.toCode()).getBytes();
            if (viaRemote)
                sendRemote(timeoutBytes);
            else
                sendLocal(timeoutBytes);
            sendStatsMessage();
            TurnTracker.setCurrent(color);
        }
        else if (type == MessageType.StartTimeout) {
            // Each side starts its clock when the other side's StartTimeout frame arrives.
            gameClock.start();
        }
        else if (type == MessageType.Move) {
            // With no move receiver yet, the move is retried once after 2000 ms through a Handler
            // on the current thread's looper.
            if(moveReceiver != null)
                onMoveReceived(message);
            else {
                Toast.makeText(activity, "Received move is not handled. We try to wait..", Toast.LENGTH_LONG).show();
                final Handler handler = new Handler();
                handler.postDelayed(new DelayedMoveDelivery(this, message), 2000);
            }
        }
        else if (type == MessageType.Undo) {
            preferences.setUndoAllowed(false);
            Toast.makeText(activity, "Received undo move is not handled", Toast.LENGTH_LONG).show();
        }
        else if (type == MessageType.Dice) {
        }
        else if (type == MessageType.Surrender) {
            if(((OnlineGameSession) session).isMode(5)) {
                ((GameController) session).clearHelper();
                finishGame(false, true, 0L, 1, 0);
            }

            clearSession();
            BaseDialog.show(activity, StringResources.term_message_header_game_over,
                    StringResources.term_message_opponent_surrendered, StringResources.term_button_ok);
        }
        else if (type == MessageType.ProposeDraw) {
            onDrawOffered();
        }
        else if (type == MessageType.AcceptDraw) {
            if(((OnlineGameSession) session).isMode(5)) {
                finishGame(true, false, 0L, 0, 0);
            }

            clearSession();
            BaseDialog.show(activity, StringResources.term_message_header_game_over,
                    StringResources.term_message_opponent_accepted_draw, StringResources.term_button_ok);
        }
        else if (type == MessageType.ProposeTurnOffTimer) {
            // The flag ensures only the first proposal opens a dialog; later proposals are
            // ignored.
            if (!timerOffRequested) {
                timerOffRequested = true;
                ConfirmDialog.show(activity, StringResources.term_notification_header,
                        StringResources.term_message_request_turn_off_timer,
                        StringResources.term_button_accept, StringResources.term_button_reject,
                        new TurnOffTimerListener(this), null);
            }
        }
        else if (type == MessageType.AcceptTurnOffTimer) {
            gameClock.stop();
            timerOff = true;
            BaseDialog.show(activity, StringResources.term_menu_turn_off_timer,
                    StringResources.term_message_opponent_accepted_proposal, StringResources.term_button_ok);
        }
        else if (type == MessageType.ProposeRematch) {
            // startRequested works the same way for rematch offers, so only one confirm dialog
            // opens.
            if (!startRequested) {
                startRequested = true;
                ConfirmDialog.show(activity, StringResources.term_newgame_header,
                        StringResources.term_message_opponent_rematch,
                        StringResources.term_button_accept, StringResources.term_button_reject,
                        new RematchListener(this), null);
            }
        }
        else if (type == MessageType.AcceptRematch) {
        }
        else if (type == MessageType.Stats) {
            // The opponent's stats text is parsed into a rating, and a fresh SavedGameInfo takes
            // its notes as the player name and its rating as the ELO.
            opponentProfile = Rating.parse(message.text);
            currentSavedGame = new SavedGameInfo();
            currentSavedGame.PlayerName = opponentProfile.notes;
            currentSavedGame.PlayerELO = opponentProfile.rating;

            final GameController controller = (GameController)session;
            controller.soundManager.playSound(controller.soundManager.loadChatSound());
            onGameUpdated();
        }
        else if (type == MessageType.Chat) {
            String displayedMessage = message.text;
            PlayerRef opponent = this.opponent;

            // A chat line is shown only when the opponent is known, chat is on, the opponent's
            // display name is not blocked, and the text passes both CensorType checks; otherwise
            // it is dropped silently.
            if(opponent != null && this.preferences.isChatEnabled() &&
                    !this.preferences.isChatBlocked(opponent.displayName) &&
                    CensorType.isValidMessage(displayedMessage) &&
                    CensorType.isClean(displayedMessage)) {

                chatBox.add(opponent.displayName, displayedMessage);
                Toast.makeText(activity, opponent.displayName + ": " + displayedMessage, Toast.LENGTH_LONG).show();
                final GameController controller = (GameController)session;
                controller.soundManager.playSound(controller.soundManager.loadChatSound());
            }
        }
        else if (type == MessageType.Rejected) {
            Toast.makeText(activity, "The game was rejected, try to looking for other player..", Toast.LENGTH_SHORT).show();
        }   
        else if (type == MessageType.Complaint)  {
            onComplaintReceived(message);
        }
        else {
            Toast.makeText(activity, "Received unhandled message. Please UPDATE the game!!! [" + message.type + "]", Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    public void onOpponentFound(String firstUserName, String secondUserName, String opponentId) {
        PlayerRef current = getLocalPlayer();

        // When the first name is not the local user, the opponent and peer are built from the
        // first and second names.
        boolean isLocal = firstUserName.equals(current.userName);
        if(!isLocal) {
            peer = opponent = new PlayerRef(firstUserName, secondUserName, null);
        }

        boolean isInitiator = this.channel.isHost;
        // Goes on only when exactly one of initiator and first-named holds, so a host that sees
        // another name first goes on, and so does a guest that sees its own name first.
        if (isInitiator && !isLocal || !isInitiator && isLocal) {
            if(opponent == null)
                Toast.makeText(activity, "The opponent ID is not found or you use THE SAME user name in different devices. If the problem persist contact game Game publisher.", Toast.LENGTH_LONG).show();
            ProgressDialog.dismissTracked();

            if (checkBlacklist()) {
                return;
            }

            PlayerRef user1 = (isInitiator ? getLocalPlayer() : opponent);
            PlayerRef user2 = getLocalPlayer();

            // For the initiator, user1 and user2 are the same object, so the name comparison
            // passes; a null on either side resets the game instead.
            if(user1 == null || user2 == null) {
                resetGame(false);
                return;
            }
            else if(!user1.userName.equals(user2.userName))
                return;

            Color color = randomStartColor();
            clearBufferedMessages();

            // The start frame is the StartType code followed by the chosen color's name, and this
            // side then starts with that same color.
            String colorName = (color == Color.WHITE ? "WHITE" : "BLACK");
            MessageType startType = MessageType.StartType;
            boolean viaRemote = OnlineGame.remoteMode;
            byte[] startBytes = (startType.toCode() + colorName).getBytes();
            if (viaRemote)
                sendRemote(startBytes);
            else
                sendLocal(startBytes);

            MessageType timeoutType = MessageType.StartTimeout;
            boolean timeoutViaRemote = OnlineGame.remoteMode;
            byte[] timeoutBytes = ("" + timeoutType.toCode()).getBytes();
            if (timeoutViaRemote)
                sendRemote(timeoutBytes);
            else
                sendLocal(timeoutBytes);
            sendStatsMessage();

            startGame(color);
        }
    }

    @Override
    public int compareChallenges(Challenge left, Challenge right) {
        // Every pair of challenges compares as equal.
        return 0;
    }

    @Override
    public void sendLocal(byte[] data) {
        // Nothing is sent until the channel has a room path.
        if(channel.roomPath != null) {
            final GameChannel log = channel;
            c.b.d.k.f ref = c.b.d.k.i.c().b();

            // The host writes under "/h" and the guest under "/g". With counter 26, a host frame
            // goes to <room>/h/ms/m1a and the counter moves to 27, so each frame gets its own key.
            String roomPath = log.roomPath + (log.isHost ? "/h" : "/g") + "/";
            String messagePath = roomPath + "ms/m";
            messagePath += Integer.toHexString(channel.messageCounter++);

            String tmp2 = Base64.encodeToString(data, Base64.DEFAULT);
            ref.a(messagePath).a((Object)tmp2);
        }
    }

    @Override
    public void sendRemote(byte[] data) {
        sendLocal(data);
    }

    @Override
    public PlayerRef getLocalPlayer() {
        // The player is built once from the online info and then cached, so a later rename is not
        // picked up here.
        if(localPlayer == null) {
            Rating info = preferences.getOnlineInfo();
            localPlayer = new PlayerRef(info.name, info.notes, null);
        }
        return localPlayer;
    }

    @Override
    public void createPrivateRoom() {
        privateRoom = true;
        String code = preferences.getPrivateRoomKey();
        // Hyphens are removed from the key, so "12-34" posts to basePath + "-1234" without a
        // rating.
        if (code != null) code = code.replaceAll("-", "");
        startChallenge(code, false);
    }

    @Override
    public void onOnlineStart() {
        createPrivateRoom();
    }

    @Override
    public void startOnlineMatch() {
        restartChallenge();
    }

    public void onStopHook() { }

    public void onPauseHook() { }
}
