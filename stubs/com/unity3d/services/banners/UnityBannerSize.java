package com.unity3d.services.banners;

import android.content.Context;

/**
 * Stand-in for Unity Ads' banner size.
 */
public class UnityBannerSize {
    public final int width, height;

    public UnityBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static UnityBannerSize getDynamicSize(Context context) {
        // A fixed size regardless of the screen.
        return new UnityBannerSize(320, 50);
    }
}
