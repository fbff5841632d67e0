package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's FacebookAuthProvider (obfuscated name e_2): a(token) is the
 * credential of a Facebook access token.
 */
public class e_2 {
    public static AuthCredential a(String token) {
        return new AuthCredential(token);
    }
}
