package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for Google Play Billing's purchase: read from its purchase JSON (orderId, productId,
 * purchaseTime, purchaseToken, acknowledged; purchaseState 0 is purchased, state 1, any other
 * pending, state 2) and its signature.
 */
public class Purchase {
    private final JSONObject json;
    private final String originalJson;
    private final String signature;
    /**
     * Set from the JSON, then flipped in place by the stub client's acknowledgePurchase; a Play
     * Billing Purchase keeps its JSON value once returned.
     */
    boolean acknowledged;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.json = new JSONObject(originalJson);
        this.originalJson = originalJson;
        this.signature = signature;
        this.acknowledged = json.optBoolean("acknowledged");
    }

    public List<String> getProducts() {
        return json.has("productId") ? List.of(json.optString("productId")) : List.of();
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState") == 0 ? 1 : 2;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getOrderId() {
        return json.has("orderId") ? json.optString("orderId") : null;
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }
}
