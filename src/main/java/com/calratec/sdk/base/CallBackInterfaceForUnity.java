/*
 * Declares the Java listener the Unity game implements, with one method per SDK event;
 * MJSDK.setUnityListener installs it. It mirrors the Cocos natives, but several methods carry
 * extra identifying fields.
 */
package com.calratec.sdk.base;

/**
 * Callbacks into the Unity game (call type 3). MJSDK.callbackUnity holds the one in use.
 */
public interface CallBackInterfaceForUnity {
    void onShowGDPRDialogListener(int status, String gdprUrl, String privacyUrl);

    /**
     * ad names the ad the fetch result is for, which the Cocos natives do not pass.
     */
    void onFetchSuccessAdListener(String ad);

    void onFetchFailedAdListener(String ad);

    void onShowAdListener();

    void onHideAdListener();

    void onClickAdListener();

    void onStartAudioListener();

    void onFinishAudioListener();

    void onFinishRewardListener(String placementId);

    void onNotFinishRewardListener(String placementId);

    void onBannerShowListener();

    void onBannerFailedListener();

    void onBannerClickListener();

    void onFirebaseDownloadFileSuccessListener();

    void onFirebaseDownloadFileFailedListener(int code);

    void onFirebaseIsNeedDownloadFileListener(int state);

    void onFirebaseGetMetaDataSuccessListener(String json);

    void onFirebaseGetMetaDataFailedListener();

    /**
     * id lets the game match a score answer to its request; the Cocos version has only the scores.
     */
    void onFirebaseGetScoresSuccessListener(String id, String scores);

    void onFirebaseGetScoresFailedListener(String id);

    void onFirebaseInfoboxIsNeedUpdateListener(int needUpdate);

    void onFirebaseInfoboxGetUpdateSuccessListener(String json);

    void onFirebaseInfoboxGetUpdateFailedListener();

    void onGetProductPriceListener(String productId, String currency, String price, boolean isAvailable);

    void onPurchaseTimeoutListener(String orderId);

    /**
     * The first of three purchase callbacks, with product, currency, originalJson and signature.
     */
    void onPurchaseIDListener(String productId, Boolean status, String currency, String originalJson,
                              String signature, Boolean isOffline);

    /**
     * Adds the order id to the fields of onPurchaseIDListener.
     */
    void onPurchaseOrderIDListener(String productId, Boolean status, String currency, String originalJson,
                                   String signature, String orderId, Boolean isOffline);

    /**
     * Carries a custom id and an order id in place of currency, originalJson and signature.
     */
    void onPurchaseCustomIDListener(String productId, Boolean status, String customId, String orderId,
                                    Boolean isOffline);

    void onGetGameCenterScoresListener(int code, String payload);
}
