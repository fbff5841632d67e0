package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing's result of a call: a response code (0 OK, 1 user cancelled,
 * 8 not owned, -1 service disconnected) and a debug message naming it.
 */
public class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return "stand-in code " + responseCode;
    }
}
