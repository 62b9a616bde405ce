// Stand-in for Firebase Auth's PlayGamesAuthProvider (com.google.firebase.auth): a(serverAuthCode) = getCredential.
package com.google.firebase.auth;

public class PlayGamesAuthProvider {
    public static AuthCredential a(String serverAuthCode) {
        return new AuthCredential("playgames.google.com", serverAuthCode);
    }
}
