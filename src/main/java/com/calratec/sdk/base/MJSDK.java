package com.calratec.sdk.base;

import android.app.Activity;
import android.content.Intent;

import com.calratec.sdk.utils.LogUtil;
import com.facebook.ads.mediation.manager.BillingManager;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.f_2;
import com.facebook.m.t.s.h_2;

import game.center.GameCenterManager;
import game.center.SilentSignInTask;
import util.LocalStorage;
import util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The SDK's entry: the switches the game activity sets before initSDK, the activity and call type
 * the callbacks use, and the lifecycle entries the activity hands on.
 */
public class MJSDK {
    public static volatile Activity currentActivity;
    public static int callType;
    public static CallBackInterfaceForUnity callbackUnity;
    /** Callbacks into a JavaScript game (call type 4) and the ids they go under; only a host sets them. */
    public static CallbackJS callbackJS;
    public static Map<String, String> mapCallbackJS;
    /** A host's listener for ad impressions; only a host sets it. */
    public static CallbackExt callbackExt;

    public static int notifyIcon;
    public static int notifyAudio;
    public static int notifySmallIcon;

    private static int isAmaP;
    private static int gdprType;
    private static int localMediationType;
    private static boolean isUseAdHealthLineItem;
    private static boolean isUseAdHealth;
    private static boolean isUseFirebaseFirstOpenTime;
    private static boolean isTestRank;
    private static boolean isUseYAM;
    private static boolean isUseLV;
    private static boolean isUseFiDBI;
    private static boolean isUseFiS;
    private static boolean isUseFiDB;
    private static boolean isUseFiCDM;
    private static boolean isUseFiC = true;
    private static boolean isUseFiFL;
    private static boolean isUseMJAct;
    private static boolean isUseFAlL;
    private static int isNeUr = -1;
    private static String testDevices = "";
    private static final List<String> escList = new ArrayList<>();

    public static void setIsAmaP(int value) {
        isAmaP = value;
    }

    public static int getIsAmaP() {
        return isAmaP;
    }

    public static void setGDPRType(int value) {
        gdprType = value;
    }

    public static int getGDPRType() {
        return gdprType;
    }

    public static void setLocalMediationType(int value) {
        localMediationType = value;
    }

    public static int getLocalMediationType() {
        return localMediationType;
    }

    public static void setIsUseAdHealthLineItem(boolean value) {
        isUseAdHealthLineItem = value;
    }

    public static boolean getIsUseAdHealthLineItem() {
        return isUseAdHealthLineItem;
    }

    public static void setIsUseAdHealth(boolean value) {
        isUseAdHealth = value;
    }

    public static boolean getIsUseAdHealth() {
        return isUseAdHealth;
    }

    public static void setIsUseFirebaseFirstOpenTime(boolean value) {
        isUseFirebaseFirstOpenTime = value;
    }

    public static boolean getIsUseFirebaseFirstOpenTime() {
        return isUseFirebaseFirstOpenTime;
    }

    public static void setIsTestRank(boolean value) {
        isTestRank = value;
    }

    public static void setIsUseYAM(boolean value) {
        isUseYAM = value;
    }

    public static void setIsUseLV(boolean value) {
        isUseLV = value;
    }

    public static void setIsUseFiDBI(boolean value) {
        isUseFiDBI = value;
    }

    public static boolean getIsUseFiDBI() {
        return isUseFiDBI;
    }

    public static void setIsUseFiS(boolean value) {
        isUseFiS = value;
    }

    public static boolean getIsUseFiS() {
        return isUseFiS;
    }

    public static void setIsUseFiDB(boolean value) {
        isUseFiDB = value;
    }

    public static boolean getIsUseFiDB() {
        return isUseFiDB;
    }

    public static void setIsUseFiCDM(boolean value) {
        isUseFiCDM = value;
    }

    public static boolean getIsUseFiCDM() {
        return isUseFiCDM;
    }

    public static void setIsUseFiC(boolean value) {
        isUseFiC = value;
    }

    /** Firebase remote config and data collection. */
    public static boolean getIsUseFiC() {
        return isUseFiC;
    }

    /** Firebase Analytics. */
    public static boolean getIsUseFiA() {
        return true;
    }

    /** Facebook. */
    public static boolean getIsUseF() {
        return true;
    }

    /** Tenjin. */
    public static boolean getIsUseT() {
        return true;
    }

    /** ThinkingData. */
    public static boolean getIsUseTG() {
        return true;
    }

    /** The SDK's own consent dialog: without it every consent path ends the app. */
    public static boolean getIsUseOGRDg() {
        return true;
    }

    public static void setIsUseFiFL(boolean value) {
        isUseFiFL = value;
    }

    /** The second Firebase app (maker's data). */
    public static boolean getIsUseFiFL() {
        return isUseFiFL;
    }

    /** Firestore config documents. */
    public static boolean getIsUseFiCF() {
        return false;
    }

    public static void setIsUseMJAct(boolean value) {
        isUseMJAct = value;
    }

    /** Firestore activity documents. */
    public static boolean getIsUseMJAct() {
        return isUseMJAct;
    }

    public static void setIsUseFAlL(boolean value) {
        isUseFAlL = value;
    }

    /** Facebook login for the sign-in type 1 (f_2.setSnTe). */
    public static boolean getIsUseFAlL() {
        return isUseFAlL;
    }

    public static boolean getIsFiDBIDebugMode() {
        return false;
    }

    /** Tenjin ad-revenue reports. */
    public static boolean getIsUseTenjinRoas() {
        return false;
    }

    /** The country list for the remote-config time check; none here. */
    public static String getFiTLS() {
        return "";
    }

    public static void setIsNeUr(int value) {
        isNeUr = value;
    }

    /** Whether this is a new user: -1 while the game has not said. */
    public static int getIsNeUr() {
        return isNeUr;
    }

    /** The game's current breadcrumb; none here. */
    public static String gtAMy() {
        return "";
    }

    /** The game's files folder, with a trailing separator. */
    public static String GInPth() {
        return currentActivity.getFilesDir().getAbsolutePath() + "/";
    }

    public static void addESC(String value) {
        escList.add(value);
    }

    public static void setSII(long value) {
        a_2.getInstance().setSII(value);
    }

    public static void setSolbevioTestDevices(String devices) {
        testDevices = devices;
    }

    public static void setUnityListener(CallBackInterfaceForUnity listener) {
        callbackUnity = listener;
    }

    /**
     * Starts the SDK for the game activity: storage, the session and its analytics switches,
     * Firebase, consent and the ads of the local mediation type. The two keys come hidden from the
     * activity and are kept as given.
     */
    public static void initSDK(Activity activity, int type, String key1, String key2) {
        currentActivity = activity;
        callType = type;
        LocalStorage.getInstance().init(activity);
        c_2.lookupIds();
        e_2.setTgMAId(key1);
        e_2.setMjApId(key2);
        h_2.getInstance().start(activity);
        e_2.setIsFIES(true);
        e_2.setIsFIS(true);
        e_2.setAaKIit(true);
        if (!isUseFiC) {
            f_2.getInstance().setFiIS(true);
        }
        TaskExecutor.instance.post(() -> {
            f_2.iFiND();
            a_2.ccAdSwGPR();
            a_2.mjitMan(localMediationType, "", false, "");
        });
        LogUtil.logDebug("initSDK callType=" + type);
    }

    public static void YAME(String name, String json) {
        if (isUseYAM) {
            e_2.YAME(name, json);
        }
    }

    public static void TGE(String name, String json) {
        e_2.TGEwNN(name, json);
    }

    public static void MJSDKOnNewIntent(Intent intent) {
        LogUtil.logDebug("onNewIntent " + intent);
    }

    public static void MJSDKOnPause() {
        a_2.getInstance().onAdsPause();
    }

    public static void MJSDKOnResume() {
        a_2.getInstance().onAdsResume();
        BillingManager.getInstance().onResume();
    }

    public static void MJSDKOnAppExit() {
        a_2.getInstance().onAdsDestroy();
        h_2.getInstance().stop();
        e_2.TGFlu();
    }

    public static boolean MJSDKOnBackPressed() {
        return a_2.getInstance().onAdsBackPressed();
    }

    public static void oMJAR(int requestCode, int resultCode, Intent data) {
        GameCenterManager.getInstance().onActivityResult(requestCode, data);
        BillingManager.getInstance().oIAAR(requestCode, resultCode, data);
    }

    /** The activity started: Play Games attaches to it and signs in silently. */
    public static void oGCSa() {
        GameCenterManager manager = GameCenterManager.getInstance();
        manager.attach(currentActivity);
        if (!c_2.getManifestMetaDataString().isEmpty()) {
            currentActivity.runOnUiThread(new SilentSignInTask(manager));
        }
    }

    public static void oGCSp() {
        LogUtil.logDebug("onStop");
    }

    public static void onLowMemory() {
        LogUtil.logDebug("onLowMemory");
    }

    public static void onTrimMemory(int level) {
        LogUtil.logDebug("onTrimMemory " + level);
    }

    /** Callbacks into a JavaScript game; the first argument is the callback id. */
    public interface CallbackJS {
        void onClickAd(String id);

        void onClickBanner(String id);

        void onFailedBanner(String id);

        void onHideAd(String id);

        void onShowBanner(String id);

        void onShowAd(String id);

        void getUpdateInfoFail(String id);

        void onNotFinishRewardVideo(String id, String data);

        void onFinishRewardVideo(String id, String data);

        void onShowGDPRDialog(String id, String data);

        void getUpdateInfoSuc(String id, String data);

        void onGetPrice(String id, String data);

        void onPurchaseTimeout(String id, String data);

        void onPurchase(String id, String data);

        void onGetGameCenterScores(String id, String data);

        void checkIsNeedUpdate(String id, int needUpdate);
    }

    /** A host's listener for ad impressions. */
    public interface CallbackExt {
        void onAdShown(String params);
    }
}
