package e.c.c.game;

import elmelio.games.services.firebase.Challenge;

/**
 * One search for an opponent in a matchmaking room and the game played after it.
 * Room layout: every waiting player is a child {pn, dn, el} under a push key; a joining player claims a waiting one by
 * writing its own challenge at <room>/<hostKey>/o/<guestKey>; that child becomes the game room, where the host writes its
 * frames under h/ms and the guest under g/ms. Removing the game room ends the game for both.
 */
public class MatchSession {
    public final c.b.d.k.f reference;
    public final ChallengeHandler handler;
    public Challenge challenge;
    /** key of our challenge in the room */
    public String key;
    public String opponentId;
    public boolean cancelled;

    public MatchSession(c.b.d.k.f reference, ChallengeHandler handler) {
        this.reference = reference;
        this.handler = handler;
        handler.session = this;
    }

    /** Withdraws our waiting challenge, or leaves the game room, which ends the session of the opponent. */
    public synchronized void cancel() {
        if (cancelled)
            return;
        cancelled = true;
        handler.detach();
        String roomKey = handler.roomKey;
        if (roomKey != null) {
            GameChannel log = handler.channel;
            log.detach();
            log.roomPath = null;
            reference.a(roomKey).a((Object) null);
        } else if (key != null) {
            reference.a(key).a((Object) null);
        }
    }

    public interface Listener {
        void onSessionReady(MatchSession session);

        void onSessionEnded();

        void onIncomingMessage(String fromId, byte[] data);

        void onOpponentFound(String firstUserName, String secondUserName, String opponentId);

        void onCancelRequested();

        void createPrivateRoom();
    }
}
