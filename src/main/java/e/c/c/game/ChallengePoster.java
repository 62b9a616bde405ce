package e.c.c.game;

import elmelio.games.services.firebase.Challenge;

/**
 * Posts our challenge in the room and starts watching the room; ChallengeHandler pairs it (on the main looper).
 */
public class ChallengePoster implements Runnable {
    public final MatchSession session;
    public final Challenge challenge;

    public ChallengePoster(MatchSession session, Challenge challenge) {
        this.session = session;
        this.challenge = challenge;
    }

    @Override
    public void run() {
        MatchSession session = this.session;
        synchronized (session) {
            if (session.cancelled)
                return;
            c.b.d.k.f mine = session.reference.push();
            session.key = mine.getKey();
            // the waiting challenges come first (key order), ours after them
            session.handler.attach(session.reference);
            mine.a((Object) challenge);
        }
    }
}
