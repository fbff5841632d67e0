package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessToken (obfuscated members: d() the current token or null,
 * m() the token text, n() the user id). No token is current unless a test's call sets one.
 */
public class AccessToken {
    private static volatile AccessToken current;
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken d() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String m() {
        return token;
    }

    public String n() {
        return userId;
    }
}
