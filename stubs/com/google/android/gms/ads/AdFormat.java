package com.google.android.gms.ads;

/** Stands in for Google Mobile Ads' ad format enum. */
public enum AdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    UNKNOWN
}
