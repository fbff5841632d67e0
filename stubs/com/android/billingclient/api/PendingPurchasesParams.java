package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing's pending-purchase settings; the stand-in issues no pending
 * purchases, so they change nothing.
 */
public class PendingPurchasesParams {
    public static PendingPurchasesParams newBuilder() {
        return new PendingPurchasesParams();
    }

    public PendingPurchasesParams enableOneTimeProducts() {
        return this;
    }

    public PendingPurchasesParams build() {
        return this;
    }
}
