package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play Games' achievements client: the intent of its achievements screen, or status 4
 * (sign-in required) once its account is no longer the signed-in one.
 */
public class AchievementsClient {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    private final GoogleSignInAccount account;

    AchievementsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Intent> getAchievementsIntent() {
        if (GoogleSignIn.getLastSignedInAccount(null) != account) {
            return Task.forException(new ApiException(4));
        }
        return Task.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS));
    }
}
