/*
 * Base activity that owns a SignInHelper and wires it to Firebase Auth and to two Google sign-in
 * clients in onCreate. showSignInDialog either resumes play for a signed-in user or offers Play
 * Games, Google or guest sign-in. The two account choices start an activity with request code
 * 12123, and onActivityResult hands that result back to the helper. checkSignedIn signs the user
 * out whenever Firebase still has a user but the helper has no sign-in type or user info.
 * onDestroy signs out as well.
 */
package e.c.c.game;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import app.match.ui.UserInfo;
import app.resources.Ids;
import app.resources.StringResources;
import app.settings.AppSettings;
import app.settings.CalendarDay;
import app.ui.dialog.ButtonSelectionListener;
import app.ui.dialog.MenuDialog;

import b.b.k.v;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Calendar;
import java.util.GregorianCalendar;

public abstract class GameHost extends b.h.d.n implements SignInHelper.SignInCallbacks
{
    public SignInHelper signIn = null;
    public String webClientId;

    public void setClientId(String webClientId) {
        this.webClientId = webClientId;
    }

    @Override
    public String getGuestName() {
        // The shared AppSettings instance is cast to the game's subclass to reach its preferences;
        // this only works if that subclass was installed.
        app.game.dialogs.AppSettings settings = (app.game.dialogs.AppSettings) AppSettings.instance;
        String str = settings.sharedPreferences.getString("GuestUserNameKey", null);
        if(str == null) {
            // Builds a name from the time elapsed since a fixed calendar day, in units of 10 ms,
            // so 5,000 ms after that day's midnight gives "Guest500".
            long now = CalendarDay.now().getMillis();
            Calendar start = new GregorianCalendar(2023, Calendar.MARCH, 9);
            long elapsed = (now - start.getTime().getTime()) / 10L;
            str = "Guest" + elapsed;
            // commit() writes synchronously, so a later call in the same process reads the stored
            // name instead of making a new one.
            settings.sharedPreferences.edit().putString("GuestUserNameKey", str).commit();
        }
        return str;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The helper is kept if it already exists, but its activity, callbacks, auth and clients
        // are set again on every create.
        if(signIn == null) signIn = new SignInHelper();
        SignInHelper helper = signIn;
        String clientId = webClientId;
        helper.activity = this;
        helper.callbacks = this;
        try {
            // Any exception during setup is only logged, leaving auth and one or both clients
            // unset; isInitialized checks signIn and auth.
            helper.auth = FirebaseAuth.getInstance();

            // Google account sign-in client
            GoogleSignInOptions.a_2 googleBuilder = new GoogleSignInOptions.a_2(GoogleSignInOptions.n);
            googleBuilder.d = true;
            // The web client id is given to the builder both through a(...) and through field e;
            // the same is done for the second builder below.
            googleBuilder.a(clientId);
            googleBuilder.e = clientId;
            googleBuilder.a.add(GoogleSignInOptions.q);
            googleBuilder.c();
            googleBuilder.b();
            // The client is bound to this activity, so it is rebuilt for each new activity
            // instance.
            helper.googleClient = v.a(this, googleBuilder.a());

            // Play Games sign-in client
            GoogleSignInOptions.a_2 gamesBuilder = new GoogleSignInOptions.a_2(GoogleSignInOptions.o);
            gamesBuilder.b_4 = true;
            gamesBuilder.a(clientId);
            gamesBuilder.e = clientId;
            gamesBuilder.c = false;
            gamesBuilder.a(c.b.b.b.f.a_2.e);
            GoogleSignInOptions options = gamesBuilder.a();
            helper.gamesClient = v.a(helper.activity, options);
        } catch (Exception e) {
            Log.e("SignIn", "Error on FB setuping.");
        }
    }

    /**
     * checkSignedIn reads signIn without a null check, so this must not be called before onCreate.
     */
    public void showSignInDialog() {
        if(checkSignedIn()) {
            if(getUserInfo() == null)
                signIn.loadUser();

            signIn.startPlaying(true);
            return;
        }

        final MenuDialog dlgMenu = new MenuDialog(this);
        dlgMenu.addTextButton(getString(StringResources.term_button_signin_play_games));
        dlgMenu.addTextButton(getString(StringResources.term_button_signin_google));
        dlgMenu.addTextButton(getString(StringResources.term_button_signin_guest));
        dlgMenu.selectionListener = new ButtonSelectionListener() {
            @Override
            public void onSelected(int selectedIndex, int totalButtons) {
                // Indices follow the order of addTextButton above: 0 Play Games, 1 Google, 2
                // guest; any other index closes the menu.
                switch (selectedIndex) {
                    case 0: {
                        SignInHelper helper = signIn;
                        Intent intent = helper.gamesClient.d();
                        // The result comes back through onActivityResult below, which forwards it
                        // to the helper.
                        helper.activity.startActivityForResult(intent, 12123);
                        break;
                    }
                    case 1: {
                        SignInHelper helper = signIn;
                        Intent intent = helper.googleClient.d();
                        helper.activity.startActivityForResult(intent, 12123);
                        break;
                    }
                    case 2: {
                        SignInHelper helper = signIn;
                        // Calls auth.b() and attaches an AnonymousSignInListener built on the
                        // helper to its result.
                        helper.auth.b().a(new AnonymousSignInListener(helper));
                        break;
                    }
                    default:
                        dlgMenu.dismiss();
                        break;
                }
            }
        };

        Button btnClose = (Button)dlgMenu.findViewById(Ids.dialogButtonCancel);
        btnClose.setOnClickListener(new app.ui.dialog.CancelClickListener(dlgMenu));

        dlgMenu.show();
    }

    public SignInHelper.SignInType getSignInType() {
        return signIn.signInType;
    }

    public UserInfo getUserInfo() {
        // Returns the helper's cached user info only while Firebase reports a current user;
        // otherwise it returns null even when userInfo is still set.
        if(signIn.auth.a() != null)
            return signIn.userInfo;
        return null;
    }

    public boolean isInitialized() {
        return signIn != null && signIn.auth != null;
    }

    /**
     * The checks run cheapest first. A Firebase user without a sign-in type, or without user info,
     * counts as inconsistent: it is signed out and reported as not signed in.
     */
    public boolean checkSignedIn() {
        if(signIn.auth == null)
            return false;
        if(signIn.auth.a() == null)
            return false;
        if(signIn.signInType == SignInHelper.SignInType.None) {
            signOut();
            return false;
        }
        if(getUserInfo() == null) {
            signOut();
            return false;
        }
        return true;
    }

    public void signOut() {
        FirebaseAuth auth = signIn.auth;
        if(auth != null)
            auth.c();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and data are forwarded; resultCode is not passed on, so the helper
        // has to tell a cancel apart from the data.
        signIn.onActivityResult(requestCode, data);
    }

    @Override
    public void onDestroy() {
        // Every destroy signs the user out, including recreation on configuration change.
        signOut();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if(isInitialized() && checkSignedIn() && getUserInfo() == null)
            signIn.loadUser();
    }
}
