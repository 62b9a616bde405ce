package app.match.ui;

import elmelio.games.services.firebase.Challenge;

// What the matchmaking asks of an online game: the rematch action and whether two challenges may play each other
public interface OnlineGameListener extends ActionCallback {
    // below 0: the two may not play each other; otherwise the lower, the better the match
    int compareChallenges(Challenge left, Challenge right);
}
