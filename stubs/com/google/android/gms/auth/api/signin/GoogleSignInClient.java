package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the Google sign-in client. Silent sign-in succeeds only with an account granted to
 * the game (GoogleSignIn.setGrantedAccount), else fails with status 4 (sign-in required). The
 * sign-in intent opens the stand-in's account screen; its result goes to getSignedInAccountFromIntent.
 */
public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.grantedAccount == null) {
            return Task.forException(new ApiException(4));
        }
        return GoogleSignIn.signIn(options);
    }

    public Intent getSignInIntent() {
        GoogleSignIn.screenOptions = options;
        return new Intent(ACTION_SIGN_IN);
    }
}
