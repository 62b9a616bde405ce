// Stand-in for Firebase Auth's GoogleAuthProvider (com.google.firebase.auth): a(idToken, accessToken) = getCredential.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential a(String idToken, String accessToken) {
        return new AuthCredential("google.com", idToken != null ? idToken : accessToken);
    }
}
