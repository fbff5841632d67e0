package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads' initialization status (nothing is read from it). */
public class InitializationStatus {
}
