package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing's listener for the answer to a consume request, with its token.
 */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
