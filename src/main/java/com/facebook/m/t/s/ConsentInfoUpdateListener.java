package com.facebook.m.t.s;

import ad.FatalErrorHandler;

import com.calratec.sdk.base.MJSDK;
import com.google.android.ump.ConsentInformation;

/**
 * After the consent update: loads the form when there is one, else the consent is settled with no
 * dialog, as ConsentFormLoadListener settles a status it need not ask about.
 */
public final class ConsentInfoUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final a_2 adManager;
    public final ConsentInformation consentInformation;
    public final boolean isExpired;

    public ConsentInfoUpdateListener(a_2 adManager, ConsentInformation consentInformation, boolean isExpired) {
        this.adManager = adManager;
        this.consentInformation = consentInformation;
        this.isExpired = isExpired;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        if (consentInformation.isConsentFormAvailable()) {
            a_2.loadConsentForm(adManager, consentInformation, isExpired);
        } else if (MJSDK.getIsUseOGRDg()) {
            a_2.applyConsentSettings();
            adManager.handleGdprConsent(Boolean.FALSE);
        } else {
            FatalErrorHandler.exitWithError("must use our own gdpr dlg");
        }
    }
}
