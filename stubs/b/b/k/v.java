// Stand-in for Google Sign-In's GoogleSignIn (obfuscated b.b.k.v): a(Context) getLastSignedInAccount, a(Activity,
// options) getClient, a(Intent) getSignedInAccountFromIntent. No sign-in screen exists here: an account comes back only
// in a result intent that carries one, and it then is the last signed-in account.
package b.b.k;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import c.b.b.b.m.h;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class v {
    private static GoogleSignInAccount lastAccount;

    /** getLastSignedInAccount */
    public static synchronized GoogleSignInAccount a(Context context) {
        return lastAccount;
    }

    /** getClient */
    public static GoogleSignInClient a(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** getSignedInAccountFromIntent: the account the sign-in screen returned, else status 12501 (cancelled) */
    public static synchronized h<GoogleSignInAccount> a(Intent data) {
        GoogleSignInAccount account = data == null ? null : (GoogleSignInAccount) data.getSerializableExtra("googleSignInAccount");
        if (account == null)
            return h.forException(new Exception("12501: sign-in cancelled"));
        lastAccount = account;
        return h.forResult(account);
    }
}
