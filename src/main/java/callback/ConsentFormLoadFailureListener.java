/*
 * Serves as both the UMP consent-form load failure listener and the consent-info update failure
 * listener. Both paths go to settle, and the FormError is not read.
 */
package callback;

import ad.FatalErrorHandler;

import com.calratec.sdk.base.MJSDK;
import com.facebook.m.t.s.a_2;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/** When the consent update or the form fails: the stored answer applies, with no dialog. */
public final class ConsentFormLoadFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final a_2 adManager;

    public ConsentFormLoadFailureListener(a_2 adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onConsentFormLoadFailure(FormError error) {
        settle();
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        settle();
    }

    private void settle() {
        if (MJSDK.getIsUseOGRDg()) {
            // Consent settings are applied before handleGdprConsent receives Boolean.FALSE.
            a_2.applyConsentSettings();
            adManager.handleGdprConsent(Boolean.FALSE);
        } else {
            // Ends the app through FatalErrorHandler with this message instead of carrying on
            // without a consent answer.
            FatalErrorHandler.exitWithError("must use our own gdpr dlg");
        }
    }
}
