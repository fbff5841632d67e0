package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Stand-in for the Facebook login result (LoginResult): getAccessToken() is the new token.
 */
public class LoginResult {
    private final AccessToken token;

    public LoginResult(AccessToken token) {
        this.token = token;
    }

    public AccessToken getAccessToken() {
        return token;
    }
}
