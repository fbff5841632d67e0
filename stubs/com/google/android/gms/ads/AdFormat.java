package com.google.android.gms.ads;

/** Stand-in for Google's ad formats. */
public enum AdFormat { BANNER, INTERSTITIAL, REWARDED, REWARDED_INTERSTITIAL, NATIVE, APP_OPEN_AD, UNKNOWN }
