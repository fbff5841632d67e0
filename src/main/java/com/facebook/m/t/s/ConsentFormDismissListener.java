package com.facebook.m.t.s;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import strings.StringDecoder;

/** After the consent form: stores the answer with its time, applies it and settles the consent. */
public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final a_2 adManager;

    public ConsentFormDismissListener(a_2 adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        c_2.setSPI(h_2.getInstance().gUILFN(), StringDecoder.decode("", ""), 1);
        c_2.setSPL(h_2.getInstance().gUILFN(), StringDecoder.decode("", ""), System.currentTimeMillis() / 1000L);
        a_2.applyConsentSettings();
        adManager.handleGdprConsent(Boolean.FALSE);
    }
}
