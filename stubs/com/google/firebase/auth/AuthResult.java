// Stand-in for Firebase Auth's AuthResult (com.google.firebase.auth): what a sign-in task yields; the app reads nothing from it.
package com.google.firebase.auth;

public class AuthResult {
}
