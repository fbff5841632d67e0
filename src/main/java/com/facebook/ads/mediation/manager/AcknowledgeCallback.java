package com.facebook.ads.mediation.manager;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.calratec.sdk.utils.LogUtil;

/**
 * Play's answer to acknowledging a non-consumable purchase: logged, and a lost connection is set
 * up again. The purchase's result is reported by BillingManager.processPurchase, not here.
 */
public final class AcknowledgeCallback implements AcknowledgePurchaseResponseListener {
    private final BillingManager manager;

    public AcknowledgeCallback(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        LogUtil.logDebug("acknowledge " + result.getResponseCode() + " " + result.getDebugMessage());
        BillingManager.handleConnectionResult(manager, result);
    }
}
