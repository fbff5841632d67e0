package com.google.android.gms.ads.rewarded;

/** Stand-in for a Google reward (nothing is read from it). */
public interface RewardItem {
}
