// Stand-in for Google Sign-In's GoogleSignInAccount (com.google.android.gms.auth.api.signin): the signed-in Google
// account, as a sign-in result intent carries it (extra "googleSignInAccount").
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import java.io.Serializable;

/**
 * Unlike Google's account, which is Parcelable, this one is Serializable and made from four plain
 * strings.
 */
public class GoogleSignInAccount implements Serializable {
    private final String displayName;
    private final String photoUrl;
    private final String idToken;
    private final String serverAuthCode;

    public GoogleSignInAccount(String displayName, String photoUrl, String idToken, String serverAuthCode) {
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.idToken = idToken;
        this.serverAuthCode = serverAuthCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    public String getIdToken() {
        return idToken;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }
}
