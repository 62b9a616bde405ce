// Stand-in for Firebase Auth's FirebaseAuth (com.google.firebase.auth) with this app's spellings: a() getCurrentUser,
// b() signInAnonymously, c() signOut, a(credential) signInWithCredential. The signed-in user id lives on this device
// (SharedPreferences of the application) until signOut; sign-ins answer through Tasks on the main looper.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import c.b.b.b.m.h;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null)
            instance = new FirebaseAuth();
        return instance;
    }

    // the running application's store (a real FirebaseApp gets its context at start-up the same way)
    private SharedPreferences store() {
        return ActivityThread.currentApplication().getSharedPreferences("com.google.firebase.auth.api.Store", Context.MODE_PRIVATE);
    }

    /** getCurrentUser */
    public synchronized FirebaseUser a() {
        String uid = store().getString("uid", null);
        return uid == null ? null : new FirebaseUser(uid);
    }

    /** signInAnonymously: a guest already signed in stays the same user */
    public synchronized h<AuthResult> b() {
        if (!"anonymous".equals(store().getString("provider", null)))
            signIn("anonymous", UUID.randomUUID().toString().replace("-", "").substring(0, 28));
        return h.forResult(new AuthResult());
    }

    /** signInWithCredential: the same credential always gives the same user */
    public synchronized h<AuthResult> a(AuthCredential credential) {
        if (credential.token == null || credential.token.isEmpty())
            return h.forException(new IllegalArgumentException("The supplied auth credential is malformed."));
        String key = credential.provider + ":" + credential.token;
        signIn(credential.provider, UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 28));
        return h.forResult(new AuthResult());
    }

    /** signOut */
    public synchronized void c() {
        store().edit().remove("uid").remove("provider").commit();
    }

    private void signIn(String provider, String uid) {
        store().edit().putString("uid", uid).putString("provider", provider).commit();
    }
}
