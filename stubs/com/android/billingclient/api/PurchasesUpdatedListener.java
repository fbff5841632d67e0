package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing's listener for the answer to a purchase flow (null purchases unless bought).
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
