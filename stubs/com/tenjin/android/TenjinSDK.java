package com.tenjin.android;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Tenjin attribution SDK (no attribution server here): each call prints one line
 * and is kept in calls for tests to read.
 */
public class TenjinSDK {
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    private static final TenjinSDK INSTANCE = new TenjinSDK();

    public static TenjinSDK getInstance(Context context, String apiKey) {
        return INSTANCE;
    }

    private static void record(String line) {
        calls.add(line);
        System.out.println("TenjinSDK " + line);
    }

    public void connect() {
        record("connect");
    }

    public void setCustomerUserId(String userId) {
        record("setCustomerUserId " + userId);
    }

    public void eventWithName(String name) {
        record("eventWithName " + name);
    }

    public void eventWithNameAndValue(String name, int value) {
        record("eventWithNameAndValue " + name + " " + value);
    }

    public void eventWithNameAndValue(String name, String value) {
        record("eventWithNameAndValue " + name + " " + value);
    }

    public void transaction(String productId, String currency, int quantity, double unitPrice,
                            String purchaseData, String signature) {
        // The purchase data and signature are dropped here, where Tenjin uses them for receipt
        // validation.
        record("transaction " + productId + " " + currency + " " + quantity + " " + unitPrice);
    }

    public void eventAdImpressionAppLovin(String impression) {
        record("eventAdImpressionAppLovin " + impression);
    }
}
