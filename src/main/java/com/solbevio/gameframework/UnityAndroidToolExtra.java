/*
 * Bridges every SDK callback to the Unity side as one text payload. The anonymous listener held in
 * the public static field forwards each call to the private send helper, which flattens the
 * arguments into a single string. The listener keeps no state of its own, so its methods may be
 * called in any order and from whatever thread the SDK uses. The receiving script has to split the
 * payload on the separator and parse numbers and booleans back from their text.
 */
package com.solbevio.gameframework;

import com.calratec.sdk.base.CallBackInterfaceForUnity;
import com.unity3d.player.UnityPlayer;

/**
 * Hands the SDK's callbacks to the game: each one becomes UnitySendMessage to the "SDKObj" object,
 * with the listener's name as the method and its arguments joined by "::::".
 */
public class UnityAndroidToolExtra {
    /**
     * Every message targets the Unity GameObject with this exact name, so the scene must contain
     * such an object to receive them.
     */
    private static final String OBJECT = "SDKObj";

    /**
     * Each method passes its own name as the Unity method name, so renaming a listener also
     * changes the method the Unity script must define.
     */
    public static CallBackInterfaceForUnity currentcallbackinterfaceforunity = new CallBackInterfaceForUnity() {
        public void onShowGDPRDialogListener(int status, String gdprUrl, String privacyUrl) {
            // The int status goes across as decimal text: status 1 with gdprUrl "a" and privacyUrl
            // "b" gives the payload "1::::a::::b".
            send("onShowGDPRDialogListener", status, gdprUrl, privacyUrl);
        }

        public void onFetchSuccessAdListener(String ad) {
            send("onFetchSuccessAdListener", ad);
        }

        public void onFetchFailedAdListener(String ad) {
            send("onFetchFailedAdListener", ad);
        }

        public void onShowAdListener() {
            // Callbacks without arguments send an empty string, because the loop in send never
            // runs.
            send("onShowAdListener");
        }

        public void onHideAdListener() {
            send("onHideAdListener");
        }

        public void onClickAdListener() {
            send("onClickAdListener");
        }

        public void onStartAudioListener() {
            send("onStartAudioListener");
        }

        public void onFinishAudioListener() {
            send("onFinishAudioListener");
        }

        public void onFinishRewardListener(String placementId) {
            send("onFinishRewardListener", placementId);
        }

        public void onNotFinishRewardListener(String placementId) {
            send("onNotFinishRewardListener", placementId);
        }

        public void onBannerShowListener() {
            send("onBannerShowListener");
        }

        public void onBannerFailedListener() {
            send("onBannerFailedListener");
        }

        public void onBannerClickListener() {
            send("onBannerClickListener");
        }

        public void onFirebaseDownloadFileSuccessListener() {
            send("onFirebaseDownloadFileSuccessListener");
        }

        public void onFirebaseDownloadFileFailedListener(int code) {
            send("onFirebaseDownloadFileFailedListener", code);
        }

        public void onFirebaseIsNeedDownloadFileListener(int state) {
            send("onFirebaseIsNeedDownloadFileListener", state);
        }

        public void onFirebaseGetMetaDataSuccessListener(String json) {
            send("onFirebaseGetMetaDataSuccessListener", json);
        }

        public void onFirebaseGetMetaDataFailedListener() {
            send("onFirebaseGetMetaDataFailedListener");
        }

        public void onFirebaseGetScoresSuccessListener(String id, String scores) {
            send("onFirebaseGetScoresSuccessListener", id, scores);
        }

        public void onFirebaseGetScoresFailedListener(String id) {
            send("onFirebaseGetScoresFailedListener", id);
        }

        public void onFirebaseInfoboxIsNeedUpdateListener(int needUpdate) {
            send("onFirebaseInfoboxIsNeedUpdateListener", needUpdate);
        }

        public void onFirebaseInfoboxGetUpdateSuccessListener(String json) {
            send("onFirebaseInfoboxGetUpdateSuccessListener", json);
        }

        public void onFirebaseInfoboxGetUpdateFailedListener() {
            send("onFirebaseInfoboxGetUpdateFailedListener");
        }

        public void onGetProductPriceListener(String productId, String currency, String price, boolean isAvailable) {
            // The primitive isAvailable is boxed and appended as "true" or "false".
            send("onGetProductPriceListener", productId, currency, price, isAvailable);
        }

        public void onPurchaseTimeoutListener(String orderId) {
            send("onPurchaseTimeoutListener", orderId);
        }

        public void onPurchaseIDListener(String productId, Boolean status, String currency, String originalJson,
                                         String signature, Boolean isOffline) {
            // The Boolean parameters are objects and may be null, and StringBuilder.append writes
            // null as the text "null", so a null status shows up in the payload as that word.
            send("onPurchaseIDListener", productId, status, currency, originalJson, signature, isOffline);
        }

        public void onPurchaseOrderIDListener(String productId, Boolean status, String currency, String originalJson,
                                              String signature, String orderId, Boolean isOffline) {
            send("onPurchaseOrderIDListener", productId, status, currency, originalJson, signature, orderId, isOffline);
        }

        public void onPurchaseCustomIDListener(String productId, Boolean status, String customId, String orderId,
                                               Boolean isOffline) {
            send("onPurchaseCustomIDListener", productId, status, customId, orderId, isOffline);
        }

        public void onGetGameCenterScoresListener(int code, String payload) {
            send("onGetGameCenterScoresListener", code, payload);
        }
    };

    private static void send(String method, Object... args) {
        // The payload is built from each argument's String.valueOf form, appended as is with no
        // quoting or escaping.
        StringBuilder message = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            // A separator goes before every argument but the first, so n arguments give n-1
            // separators: ("id", 7) yields "id::::7".
            if (i > 0) {
                message.append("::::");
            }
            message.append(args[i]);
        }
        // UnitySendMessage carries only one string parameter, which is why the arguments are
        // flattened before this call.
        UnityPlayer.UnitySendMessage(OBJECT, method, message.toString());
    }
}
