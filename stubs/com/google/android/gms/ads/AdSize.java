package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for a Google banner size: an anchored adaptive banner is 50 dp high, 90 from 728 dp wide. */
public class AdSize {
    public final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, width >= 728 ? 90 : 50);
    }

    public int getHeight() {
        return height;
    }
}
