package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * Stand-in for the Facebook login (sign-in is not rebuilt). No account signs in unless a test's
 * call sets answer: a token logs in, a FacebookException fails; with neither the user cancels.
 * The answer comes on the main looper.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    public static Object answer;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions,
                                         FacebookCallback<LoginResult> callback) {
        Object result = answer;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result instanceof AccessToken) {
                AccessToken.setCurrentAccessToken((AccessToken) result);
                callback.onSuccess(new LoginResult((AccessToken) result));
            } else if (result instanceof FacebookException) {
                callback.onError((FacebookException) result);
            } else {
                callback.onCancel();
            }
        });
    }
}
