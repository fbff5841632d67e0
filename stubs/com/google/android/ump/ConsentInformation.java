package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google's consent information (no consent server here). An update answers on the
 * main looper: consent "not required" unless a test sets {@link #required}, then "required" until
 * a form is shown ("obtained"). Ads may be requested after an update that left consent not
 * required or obtained.
 */
public class ConsentInformation {
    static final ConsentInformation INSTANCE = new ConsentInformation();
    public static boolean required;
    int consentStatus = ConsentStatus.UNKNOWN;

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        post(() -> {
            if (!required) {
                consentStatus = ConsentStatus.NOT_REQUIRED;
            } else if (consentStatus != ConsentStatus.OBTAINED) {
                consentStatus = ConsentStatus.REQUIRED;
            }
            success.onConsentInfoUpdateSuccess();
        });
    }

    public boolean canRequestAds() {
        return consentStatus == ConsentStatus.NOT_REQUIRED || consentStatus == ConsentStatus.OBTAINED;
    }

    public boolean isConsentFormAvailable() {
        return required;
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    public static class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
