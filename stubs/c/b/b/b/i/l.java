// Stand-in for Play Games' submit-score call (obfuscated c.b.b.b.i.l): a score for one leaderboard.
package c.b.b.b.i;

import c.b.b.b.e.k.TaskApiCall;

public class l extends TaskApiCall {
    public l(String leaderboardId, long score) {
    }
}
