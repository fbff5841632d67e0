package com.unity3d.services.banners;

/**
 * Stand-in for Unity Ads' banner load error.
 */
public class BannerErrorInfo {
    /**
     * Always NO_FILL, unlike Unity Ads.
     */
    public final BannerErrorCode errorCode = BannerErrorCode.NO_FILL;
    public final String errorMessage;

    public BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public enum BannerErrorCode { NO_FILL, NATIVE_ERROR }
}
