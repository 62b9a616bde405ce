package e.c.c.game;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import app.match.ui.UserInfo;
import app.settings.AppSettings;
import app.resources.GameEventListener;

import b.b.k.v;

import c.b.b.b.m.e;
import c.b.b.b.m.h;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.PlayGamesAuthProvider;

// Signs the player in to Firebase as a guest, with a Google account or with Play Games (sign-in screen, request 12123),
// keeps who is signed in and lets the activity go on.
public class SignInHelper
{
    public enum SignInType { None, Anonymous, Google, GoogleGames }

    public interface SignInCallbacks {
        String getGuestName();

        void onSignInFailed();
    }

    public Activity activity;
    public SignInCallbacks callbacks;
    public FirebaseAuth auth;
    public GoogleSignInClient googleClient;
    public GoogleSignInClient gamesClient;
    public SignInType signInType = SignInType.None;
    public UserInfo userInfo;

    // the signed-in user: a guest shows the guest name, a Google player the account's name and photo
    public void loadUser() {
        String uid = auth.a().getUid();
        if (signInType == SignInType.Anonymous) {
            userInfo = new UserInfo(uid, callbacks.getGuestName(), null);
        } else {
            GoogleSignInAccount account = v.a(activity);
            userInfo = new UserInfo(uid, account.getDisplayName(), account.getPhotoUrl());
        }
    }

    // signed in: the activity goes on with the game state (GameActivity opens the online dialog in online mode)
    public void startPlaying(boolean startGame) {
        if (startGame)
            ((GameEventListener) activity).onGameStateChanged();
    }

    // Firebase answered a sign-in of the given type
    public void onSignInComplete(h<AuthResult> task, SignInType type) {
        if (task.d()) {
            signInType = type;
            // remembered for the next start and the Back key (AutologinKey); a failed sign-in clears it
            ((app.game.dialogs.AppSettings) AppSettings.instance).setAutologin(true);
            loadUser();
            startPlaying(true);
        } else {
            Log.e("SignIn", "Firebase sign-in failed.", task.a());
            signInType = SignInType.None;
            callbacks.onSignInFailed();
        }
    }

    // result of the Google / Play Games sign-in screen
    public void onActivityResult(int requestCode, Intent data) {
        if (requestCode != 12123)
            return;

        h<GoogleSignInAccount> result = v.a(data);
        if (!result.d()) {
            Log.e("SignIn", "Google sign-in failed.", result.a());
            callbacks.onSignInFailed();
            return;
        }

        // the Play Games client asks for a server auth code, the Google client for an id token
        GoogleSignInAccount account = result.b();
        final SignInType type = account.getServerAuthCode() != null ? SignInType.GoogleGames : SignInType.Google;
        AuthCredential credential = type == SignInType.GoogleGames
                ? PlayGamesAuthProvider.a(account.getServerAuthCode())
                : GoogleAuthProvider.a(account.getIdToken(), null);
        auth.a(credential).a(new e<AuthResult>() {
            @Override
            public void a(h<AuthResult> task) {
                onSignInComplete(task, type);
            }
        });
    }
}
