/*
 * Declares static native entry points, one per game event: ads and rewards, banners, audio, the
 * consent dialog, Firebase file download, metadata, scores and info-box updates, store prices,
 * purchases and game-center scores. None has a Java body, so calling one before the native library
 * has registered it throws UnsatisfiedLinkError.
 */
package com.calratec.sdk.base;

/**
 * Callbacks into a Cocos game (call type 2). The engine registers these natives; this app runs
 * under Unity (call type 3) and never reaches them.
 */
public class CallBackInterfaceForCocos {
    public static native void nativeShowGDPRDialog(int status, String gdprUrl, String privacyUrl);

    public static native void nativeFetchSuccessdAd();

    public static native void nativeFetchFailedAd();

    public static native void nativeShowAd();

    public static native void nativeHideAd();

    public static native void nativeClickAd();

    public static native void nativeStartAudio();

    public static native void nativeFinishAudio();

    public static native void nativeFinishReward(String placementId);

    public static native void nativeNotFinishReward(String placementId);

    public static native void nativeShowBanner();

    public static native void nativeFailedBanner();

    public static native void nativeClickBanner();

    public static native void nativefirebaseDownloadFileSuccess();

    public static native void nativefirebaseDownloadFileFailed(int code);

    public static native void nativefirebaseIsNeedDownloadFile(int state);

    public static native void nativefirebaseGetMetaDataSuccess(String json);

    public static native void nativefirebaseGetMetaDataFailed();

    /**
     * Unlike the Unity callback, scores arrive without an id string.
     */
    public static native void nativefirebaseGetScoresSuccess(String scores);

    /**
     * Takes no argument, so the game cannot tell which score read failed.
     */
    public static native void nativefirebaseGetScoresFailed();

    public static native void nativefirebaseInfoboxIsNeedUpdate(int needUpdate);

    public static native void nativefirebaseInfoboxGetUpdateSuccess(String json);

    public static native void nativefirebaseInfoboxGetUpdateFailed();

    public static native void nativeGetProductPrice(String productId, String currency, String price, boolean isAvailable);

    public static native void nativePurchaseTimeoutID(String orderId);

    /**
     * Boxed Booleans allow null. The Unity counterpart also carries currency, originalJson and
     * signature.
     */
    public static native void nativePurchaseID(String productId, Boolean status, Boolean isOffline);

    /**
     * JNI binds by this exact spelling, so renaming the method breaks the link to the native side.
     */
    public static native void nativGetGameCenterScores(int code, String payload);
}
