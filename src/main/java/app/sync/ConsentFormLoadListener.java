/*
 * Reacts to a loaded UMP consent form by branching on the current consent status. With status 2 it
 * stores the form on the a_2 instance and then either shows it or reports consent as TRUE. Status
 * 1 writes gdprStatus 3, applies consent settings and reports FALSE. Any other status applies
 * settings and reports FALSE without writing. The status-1 and other-status paths need
 * MJSDK.getIsUseOGRDg(); when it is false they call FatalErrorHandler.exitWithError.
 */
package app.sync;

import com.calratec.sdk.base.MJSDK;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.h_2;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import ad.FatalErrorHandler;

public final class ConsentFormLoadListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final a_2 adManager;
    public final boolean showForm;
    public final ConsentInformation consentInformation;

    public ConsentFormLoadListener(a_2 adManager, ConsentInformation consentInformation, boolean showForm) {
        this.adManager = adManager;
        this.consentInformation = consentInformation;
        this.showForm = showForm;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        // In the UMP API, 2 is ConsentStatus.REQUIRED and 1 is NOT_REQUIRED.
        if (this.consentInformation.getConsentStatus() == 2) {
            a_2.setConsentForm(this.adManager, consentForm);
            // When showForm is false, the form is stored but not shown, and consent is reported as
            // TRUE.
            if (this.showForm) {
                this.adManager.showCF();
            } else {
                a_2.handleGdprConsent(this.adManager, Boolean.TRUE);
            }
        } else if (this.consentInformation.getConsentStatus() == 1) {
            if (MJSDK.getIsUseOGRDg()) {
                c_2.setSPI(h_2.getInstance().gUILFN(), "gdprStatus", 3);
                a_2.applyConsentSettings(this.adManager);
                a_2.handleGdprConsent(this.adManager, Boolean.FALSE);
                // This return keeps exitWithError for the case where the flag is off.
                return;
            }
            FatalErrorHandler.exitWithError("must use our own gdpr dlg");
        } else if (MJSDK.getIsUseOGRDg()) {
            a_2.applyConsentSettings(this.adManager);
            a_2.handleGdprConsent(this.adManager, Boolean.FALSE);
        } else {
            FatalErrorHandler.exitWithError("must use our own gdpr dlg");
        }
    }
}
