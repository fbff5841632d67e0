package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;

/**
 * Stand-in for Google Sign-In (sign-in is not rebuilt). No account is there unless a test's call
 * grants one; the granted account is kept apart from the last signed-in one, which only a
 * successful sign-in (silent or through the screen) sets, together with the scopes asked for.
 */
public final class GoogleSignIn {
    static GoogleSignInAccount grantedAccount;
    static GoogleSignInOptions screenOptions;
    private static GoogleSignInAccount lastAccount;

    /** A test's call: the account the user lets the game use (null: none, and signed out). */
    public static void setGrantedAccount(GoogleSignInAccount account) {
        grantedAccount = account;
        if (account == null) {
            lastAccount = null;
        }
    }

    static Task<GoogleSignInAccount> signIn(GoogleSignInOptions options) {
        grantedAccount.grantedScopes.addAll(options.scopes);
        lastAccount = grantedAccount;
        return Task.forResult(grantedAccount);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** The screen's result: the granted account, or status 12501 (cancelled) without one or without data. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || grantedAccount == null || screenOptions == null) {
            return Task.forException(new ApiException(12501));
        }
        return signIn(screenOptions);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null && account.grantedScopes.containsAll(Arrays.asList(scopes));
    }
}
