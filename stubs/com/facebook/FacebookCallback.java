package com.facebook;

/**
 * Stand-in for the Facebook SDK's callback (FacebookCallback): onError, onCancel, onSuccess.
 */
public interface FacebookCallback<RESULT> {
    void onError(FacebookException error);

    void onCancel();

    void onSuccess(RESULT result);
}
