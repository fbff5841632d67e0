package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessToken: getCurrentAccessToken() the current token or null,
 * getToken() the token text, getUserId() the user id. No token is current unless a test's call
 * sets one.
 */
public class AccessToken {
    private static volatile AccessToken current;
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
