// Stand-in for Play Games' Games class (obfuscated c.b.b.b.i.b_2): a() achievements client, b() leaderboards client,
// d() snapshots client for a signed-in account; h = the Snapshots API.
package c.b.b.b.i;

import android.app.Activity;

import c.b.b.b.e.k.d_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class b_2 {
    public static final c.b.b.b.i.j.c_2 h = new c.b.b.b.j.i.f();

    /** getAchievementsClient */
    public static d_2 a(Activity activity, GoogleSignInAccount account) {
        return new c.b.b.b.j.i.p();
    }

    /** getLeaderboardsClient */
    public static d_2 b(Activity activity, GoogleSignInAccount account) {
        return new d_2();
    }

    /** getSnapshotsClient */
    public static d_2 d(Activity activity, GoogleSignInAccount account) {
        return new f();
    }
}
