package com.google.android.ump;

import android.content.Context;

/** Stand-in for Google's User Messaging Platform entry: one consent information, a form to load. */
public class UserMessagingPlatform {
    public static boolean formLoadFails;

    public static ConsentInformation getConsentInformation(Context context) {
        return ConsentInformation.INSTANCE;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
            OnConsentFormLoadFailureListener failure) {
        ConsentInformation.post(() -> {
            // Loads unless formLoadFails is set, with no check that a form is available, which the
            // library requires.
            if (formLoadFails) {
                failure.onConsentFormLoadFailure(new FormError(1, "form load failed"));
            } else {
                success.onConsentFormLoadSuccess(new ConsentForm());
            }
        });
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }
}
