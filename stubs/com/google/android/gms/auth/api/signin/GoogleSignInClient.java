// Stand-in for Google Sign-In's GoogleSignInClient (com.google.android.gms.auth.api.signin): d() = getSignInIntent,
// an intent for Google Play services' sign-in screen, which no installed activity answers here.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import c.b.b.b.e.k.Scope;

public class GoogleSignInClient {
    public final GoogleSignInOptions options;

    public GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** getSignInIntent */
    public Intent d() {
        String[] scopes = new String[options.scopes.size()];
        int i = 0;
        for (Scope scope : options.scopes)
            scopes[i++] = scope.uri;
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .setPackage("com.google.android.gms")
                .putExtra("scopes", scopes)
                .putExtra("serverClientId", options.serverClientId);
    }
}
