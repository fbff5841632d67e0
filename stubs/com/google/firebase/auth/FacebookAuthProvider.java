package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's FacebookAuthProvider: getCredential(token) is the credential of a
 * Facebook access token.
 */
public class FacebookAuthProvider {
    public static AuthCredential getCredential(String token) {
        return new AuthCredential(token);
    }
}
