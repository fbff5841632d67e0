package com.google.android.gms.ads.rewarded;

/** Stand-in for a Google reward. */
public interface RewardItem {
    int getAmount();

    String getType();
}
