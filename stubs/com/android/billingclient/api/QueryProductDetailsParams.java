package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing's product-details query: the products asked for, each an id
 * and a type, blank for any (each its own builder).
 */
public class QueryProductDetailsParams {
    List<Product> productList = List.of();

    public static QueryProductDetailsParams newBuilder() {
        return new QueryProductDetailsParams();
    }

    public QueryProductDetailsParams setProductList(List<Product> productList) {
        this.productList = productList;
        return this;
    }

    public QueryProductDetailsParams build() {
        return this;
    }

    public static final class Product {
        String productId = "";
        String productType = "";

        public static Product newBuilder() {
            return new Product();
        }

        public Product setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Product setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public Product build() {
            return this;
        }
    }
}
