package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Google Play Billing's client (no store here). It answers unpaid: set-up succeeds,
 * the catalogue is empty, nothing is owned and a purchase flow ends "user cancelled" (1), unless a
 * test sets another answer: {@link #setupResponse}, {@link #catalogue}, {@link #issue} (an owned
 * purchase), {@link #flowResponse} (0 issues a purchase of the product launched). Only purchases
 * it issued and still owned can be consumed or acknowledged (else 8); before set-up every call
 * answers -1. Listeners answer on the main looper.
 */
public class BillingClient {
    public static int setupResponse = 0;
    public static int flowResponse = 1;
    public static final List<ProductDetails> catalogue = new CopyOnWriteArrayList<>();
    /** Tokens consumed and acknowledged, oldest first. */
    public static final List<String> consumed = new CopyOnWriteArrayList<>();
    public static final List<String> acknowledged = new CopyOnWriteArrayList<>();
    private static final List<Purchase> owned = new CopyOnWriteArrayList<>();
    private static int issued;

    private final Handler main = new Handler(Looper.getMainLooper());
    private PurchasesUpdatedListener listener;
    private volatile boolean connected;

    /** Back to the unpaid answers, with nothing issued, owned or done. */
    public static void reset() {
        setupResponse = 0;
        flowResponse = 1;
        catalogue.clear();
        consumed.clear();
        acknowledged.clear();
        owned.clear();
        issued = 0;
    }

    /** A new purchased, unacknowledged purchase of the product, now owned. */
    public static synchronized Purchase issue(String productId) {
        int n = ++issued;
        try {
            Purchase purchase = new Purchase(new JSONObject().put("orderId", "GPA.0000-" + n)
                    .put("productId", productId).put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0).put("purchaseToken", "token-" + n)
                    .put("acknowledged", false).toString(), "signature-" + n);
            owned.add(purchase);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private final BillingClient client = new BillingClient();

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            client.listener = listener;
            return this;
        }

        /**
         * Never checks that a listener or pending purchases were set, whereas Play Billing's build
         * throws IllegalArgumentException when either is missing.
         */
        public BillingClient build() {
            return client;
        }
    }

    private BillingResult result(int code) {
        return new BillingResult(connected ? code : -1);
    }

    /**
     * The set-up answer is whatever setupResponse held at the call, and
     * onBillingServiceDisconnected is never called here, while Play Billing answers from the store
     * service and reports a lost connection.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        int code = setupResponse;
        main.post(() -> {
            connected = code == 0;
            stateListener.onBillingSetupFinished(new BillingResult(code));
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener answer) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            for (ProductDetails details : catalogue) {
                if (connected && details.getProductId().equals(product.productId)
                        && (product.productType.isEmpty() || product.productType.equals(details.getProductType()))) {
                    found.add(details);
                }
            }
        }
        BillingResult result = result(0);
        main.post(() -> answer.onProductDetailsResponse(result, found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener answer) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : owned) {
            if (connected && (params.productType.isEmpty() || catalogue.stream().anyMatch(details ->
                    details.getProductId().equals(purchase.getProducts().get(0))
                            && details.getProductType().equals(params.productType)))) {
                found.add(purchase);
            }
        }
        BillingResult result = result(0);
        main.post(() -> answer.onQueryPurchasesResponse(result, found));
    }

    /**
     * No purchase screen is shown and the activity is ignored; the answer is flowResponse, and
     * code 0 issues the purchase at once.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return new BillingResult(-1);
        }
        int code = flowResponse;
        List<Purchase> bought = code == 0
                ? List.of(issue(params.productDetailsParamsList.get(0).productDetails.getProductId())) : null;
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(code), bought));
        return new BillingResult(0);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener answer) {
        String token = params.purchaseToken;
        BillingResult result = result(connected && owned.removeIf(p -> p.getPurchaseToken().equals(token)) ? 0 : 8);
        if (result.getResponseCode() == 0) {
            consumed.add(token);
        }
        main.post(() -> answer.onConsumeResponse(result, token));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener answer) {
        Purchase purchase = owned.stream().filter(p -> p.getPurchaseToken().equals(params.purchaseToken))
                .findFirst().orElse(null);
        BillingResult result = result(purchase != null ? 0 : 8);
        if (result.getResponseCode() == 0) {
            purchase.acknowledged = true;
            acknowledged.add(params.purchaseToken);
        }
        main.post(() -> answer.onAcknowledgePurchaseResponse(result));
    }
}
