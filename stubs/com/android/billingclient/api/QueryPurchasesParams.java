package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing's owned-purchases query: the product type, blank for any (its
 * own builder).
 */
public class QueryPurchasesParams {
    String productType = "";

    public static QueryPurchasesParams newBuilder() {
        return new QueryPurchasesParams();
    }

    public QueryPurchasesParams setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    public QueryPurchasesParams build() {
        return this;
    }
}
