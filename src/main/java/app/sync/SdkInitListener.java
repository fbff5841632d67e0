/*
 * Runs when the AppLovin SDK finishes initializing and logs a breadcrumb through e_2. For GDPR
 * type 1 it chooses the GDPR handling from the stored gdprStatus and AppLovin's consent dialog
 * state. Each of those branches needs MJSDK.getIsUseOGRDg(); when it is false they call
 * FatalErrorHandler.exitWithError. With scheduleCheck, gdprChecked on the a_2 instance is set two
 * seconds later, for any GDPR type.
 */
package app.sync;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.calratec.sdk.base.MJSDK;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.h_2;

import ad.FatalErrorHandler;
import util.TaskExecutor;

/**
 * After AppLovin init, settles GDPR handling for GDPR type 1. It can also set adManager.gdprChecked
 * two seconds later.
 */
public final class SdkInitListener implements AppLovinSdk.SdkInitializationListener {
    public final a_2 adManager;
    public final boolean scheduleCheck;

    public SdkInitListener(a_2 adManager, boolean scheduleCheck) {
        this.adManager = adManager;
        this.scheduleCheck = scheduleCheck;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        e_2.logEmbraceBreadcrumb("max init success");
        if (1 == MJSDK.getGDPRType()) {
            // Only a stored gdprStatus of 0 consults AppLovin's dialog state. Any other value goes
            // straight to applying settings and reporting FALSE.
            if (c_2.getSPI(h_2.getInstance().gUILFN(), "gdprStatus") == 0) {
                if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES) {
                    if (MJSDK.getIsUseOGRDg()) {
                        // Consent applies, so handling is reported as TRUE without storing any
                        // status.
                        a_2.handleGdprConsent(this.adManager, Boolean.TRUE);
                    } else {
                        FatalErrorHandler.exitWithError("must use our own gdpr dlg");
                    }
                } else if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY) {
                    if (MJSDK.getIsUseOGRDg()) {
                        // Stores 3, the same value ConsentFormLoadListener writes for status 1,
                        // then applies settings and reports FALSE.
                        c_2.setSPI(h_2.getInstance().gUILFN(), "gdprStatus", 3);
                        a_2.applyConsentSettings(this.adManager);
                        a_2.handleGdprConsent(this.adManager, Boolean.FALSE);
                    } else {
                        FatalErrorHandler.exitWithError("must use our own gdpr dlg");
                    }
                } else if (MJSDK.getIsUseOGRDg()) {
                    // Any other dialog state reports FALSE without applying settings or storing a
                    // status.
                    a_2.handleGdprConsent(this.adManager, Boolean.FALSE);
                } else {
                    FatalErrorHandler.exitWithError("must use our own gdpr dlg");
                }
            } else if (MJSDK.getIsUseOGRDg()) {
                a_2.applyConsentSettings(this.adManager);
                a_2.handleGdprConsent(this.adManager, Boolean.FALSE);
            } else {
                FatalErrorHandler.exitWithError("must use our own gdpr dlg");
            }
        }
        // This check sits outside the GDPR branch, so it also runs when the GDPR type is not 1.
        if (this.scheduleCheck) {
            TaskExecutor.getInstance().schedule(new Runnable() {
                @Override
                public final void run() {
                    SdkInitListener.this.adManager.gdprChecked = true;
                }
            }, 2000);
        }
    }
}
