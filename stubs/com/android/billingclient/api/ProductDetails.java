package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing's product details, as a test puts them in the catalogue: type
 * "subs" gets one subscription offer with one pricing phase, any other type a one-time offer.
 */
public class ProductDetails {
    private final String productId;
    private final String productType;
    private final OneTimePurchaseOfferDetails oneTimeOffer;
    private final List<SubscriptionOfferDetails> subscriptionOffers;

    public ProductDetails(String productId, String productType, String formattedPrice, String currencyCode,
                          long priceAmountMicros) {
        this.productId = productId;
        this.productType = productType;
        boolean subscription = productType.equals("subs");
        this.oneTimeOffer = subscription ? null
                : new OneTimePurchaseOfferDetails(formattedPrice, currencyCode, priceAmountMicros);
        // A subscription gets one offer, token "offer-" plus the product id, with one pricing
        // phase at the given price; Play Billing returns the offers and phases set up in the
        // store, with opaque tokens.
        this.subscriptionOffers = !subscription ? null : List.of(new SubscriptionOfferDetails("offer-" + productId,
                new PricingPhase(formattedPrice, currencyCode, priceAmountMicros)));
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimeOffer;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOffers;
    }

    public static class PricingPhase {
        private final String formattedPrice;
        private final String currencyCode;
        private final long priceAmountMicros;

        PricingPhase(String formattedPrice, String currencyCode, long priceAmountMicros) {
            this.formattedPrice = formattedPrice;
            this.currencyCode = currencyCode;
            this.priceAmountMicros = priceAmountMicros;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public String getPriceCurrencyCode() {
            return currencyCode;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }
    }

    /**
     * Extends PricingPhase here, so it passes as a pricing phase; in Play Billing the two are
     * unrelated classes.
     */
    public static final class OneTimePurchaseOfferDetails extends PricingPhase {
        OneTimePurchaseOfferDetails(String formattedPrice, String currencyCode, long priceAmountMicros) {
            super(formattedPrice, currencyCode, priceAmountMicros);
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> phases;

        PricingPhases(List<PricingPhase> phases) {
            this.phases = phases;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return phases;
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhase phase) {
            this.offerToken = offerToken;
            this.pricingPhases = new PricingPhases(List.of(phase));
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }
}
