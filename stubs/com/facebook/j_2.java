package com.facebook;

/**
 * Stand-in for the Facebook SDK's login callback (its obfuscated name): a, onCancel, onSuccess.
 */
public interface j_2 {
    void a(FacebookException e);

    void onCancel();

    void onSuccess(Object value);
}
