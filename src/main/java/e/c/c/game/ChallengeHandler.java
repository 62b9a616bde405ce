package e.c.c.game;

import java.util.LinkedHashMap;
import java.util.Map;

import elmelio.games.services.firebase.Challenge;

/**
 * Watches the matchmaking room. The challenges posted before ours are seen first: at our own one we take the closest
 * match among them (the earlier poster is the host); if there is none we wait until a later player claims ours.
 * After pairing it watches for the game room being removed.
 */
public class ChallengeHandler extends ChildListenerAdapter {
    public final GameChannel channel;
    public final Challenge challenge;
    public MatchSession session;
    /** key of the game room once paired */
    public String roomKey;
    // the earlier waiting challenges we would accept, in key order
    private final Map<String, Challenge> candidates = new LinkedHashMap<>();
    private boolean posted;
    // the waiting challenge we claimed, until we see whether our claim came first
    private String claimed;

    public ChallengeHandler(GameChannel channel, Challenge challenge) {
        this.channel = channel;
        this.challenge = challenge;
    }

    @Override
    public void onChildAdded(c.b.d.k.a_2 snapshot, String previousChildKey) {
        if (roomKey != null)
            return;
        String key = snapshot.getKey();
        if (key.equals(session.key)) {
            posted = true;
            if (!pairAsHost(snapshot))
                pairAsGuest();
        } else if (!posted && !snapshot.hasChild("o")) {
            Challenge other = read(snapshot);
            if (other.pn != null && !other.pn.equals(challenge.pn) && channel.view.compareChallenges(challenge, other) >= 0)
                candidates.put(key, other);
        }
    }

    @Override
    public void onChildChanged(c.b.d.k.a_2 snapshot, String previousChildKey) {
        String key = snapshot.getKey();
        if (roomKey == null && posted && key.equals(session.key))
            pairAsHost(snapshot);
        else if (roomKey == null && key.equals(claimed))
            claimAnswered(snapshot);
        else if (snapshot.hasChild("o"))
            candidates.remove(key);
    }

    @Override
    public void onChildRemoved(c.b.d.k.a_2 snapshot) {
        String key = snapshot.getKey();
        if (key.equals(roomKey)) {
            // the opponent left
            session.cancel();
            channel.view.onSessionEnded();
        } else if (roomKey == null && key.equals(session.key)) {
            // our challenge was withdrawn by someone else
            channel.view.onCancelRequested();
        } else {
            candidates.remove(key);
        }
    }

    // the first claim on our challenge wins
    private boolean pairAsHost(c.b.d.k.a_2 mine) {
        for (c.b.d.k.a_2 claim : mine.child("o").getChildren()) {
            paired(session.key, true, read(claim), claim.getKey());
            return true;
        }
        return false;
    }

    private void pairAsGuest() {
        String best = null;
        int bestScore = 0;
        for (Map.Entry<String, Challenge> entry : candidates.entrySet()) {
            int score = channel.view.compareChallenges(challenge, entry.getValue());
            if (best == null || score < bestScore) {
                best = entry.getKey();
                bestScore = score;
            }
        }
        if (best == null)
            return;
        MatchSession session = this.session;
        session.reference.a(best + "/o/" + session.key).a((Object) challenge);
        session.reference.a(session.key).a((Object) null);
        claimed = best;
    }

    // the host takes the first claim on its challenge: ours pairs only if no other came before it, else we post ours again
    private void claimAnswered(c.b.d.k.a_2 host) {
        for (c.b.d.k.a_2 claim : host.child("o").getChildren()) {
            if (!claim.getKey().equals(session.key)) {
                session.reference.a(claimed + "/o/" + session.key).a((Object) null);
                claimed = null;
                posted = false;
                candidates.clear();
                detach();
                new Thread(new ChallengePoster(session, challenge)).start();
                return;
            }
        }
        paired(claimed, false, read(host), claimed);
    }

    private void paired(String roomKey, boolean isHost, Challenge opponent, String opponentId) {
        this.roomKey = roomKey;
        candidates.clear();
        MatchSession session = this.session;
        session.opponentId = opponentId;
        GameChannel log = channel;
        log.roomPath = session.reference.b + "/" + roomKey;
        log.isHost = isHost;
        log.userId = session.key;
        log.messageCounter = 0;
        // the opponent's frames
        log.attach(session.reference.a(roomKey + (isHost ? "/g/ms" : "/h/ms")));
        log.view.onSessionReady(session);
        log.view.onOpponentFound(opponent.pn, opponent.dn, opponentId);
    }

    private static Challenge read(c.b.d.k.a_2 snapshot) {
        Challenge challenge = new Challenge((String) snapshot.child("pn").getValue(), (String) snapshot.child("dn").getValue());
        Object elo = snapshot.child("el").getValue();
        if (elo instanceof Number)
            challenge.el = ((Number) elo).intValue();
        return challenge;
    }
}
