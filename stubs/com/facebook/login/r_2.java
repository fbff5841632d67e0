package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Stand-in for the Facebook login result (its obfuscated name): a() is the new token.
 */
public class r_2 {
    private final AccessToken token;

    public r_2(AccessToken token) {
        this.token = token;
    }

    public AccessToken a() {
        return token;
    }
}
