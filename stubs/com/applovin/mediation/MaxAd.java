package com.applovin.mediation;

/**
 * Stand-in for a loaded MAX ad: it carries the unit id and format it was loaded for, a fixed
 * revenue of {@link #REVENUE} and a one-network waterfall that filled.
 */
public class MaxAd {
    public static final double REVENUE = 0.0025;
    private final String adUnitId;
    private final MaxAdFormat format;
    public String placement;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getNetworkName() {
        return "stand-in";
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    public String getPlacement() {
        return placement;
    }

    public double getRevenue() {
        return REVENUE;
    }

    public String getRevenuePrecision() {
        return "exact";
    }

    public String getCreativeId() {
        return "creative-" + adUnitId;
    }

    public String getAdReviewCreativeId() {
        return "review-" + adUnitId;
    }

    public MaxAdWaterfallInfo getWaterfall() {
        return new MaxAdWaterfallInfo(null);
    }
}
