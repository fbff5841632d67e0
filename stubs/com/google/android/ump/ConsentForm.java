package com.google.android.ump;

import android.app.Activity;

/** Stand-in for Google's consent form: showing it obtains consent and dismisses it at once. */
public class ConsentForm {
    public static int shows;

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        shows++;
        ConsentInformation.INSTANCE.consentStatus = ConsentInformation.ConsentStatus.OBTAINED;
        ConsentInformation.post(() -> listener.onConsentFormDismissed(null));
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
