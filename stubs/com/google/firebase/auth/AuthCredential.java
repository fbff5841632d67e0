package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's AuthCredential: the provider's token.
 */
public class AuthCredential {
    final String token;

    AuthCredential(String token) {
        this.token = token;
    }
}
