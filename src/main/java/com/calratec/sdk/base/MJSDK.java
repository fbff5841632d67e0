package com.calratec.sdk.base;

import android.app.Activity;
import android.content.Intent;

import com.calratec.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's entry: the switches the game activity sets before initSDK, the activity and call type
 * the callbacks use, and the lifecycle entries the activity hands on.
 */
public class MJSDK {
    public static volatile Activity currentActivity;
    public static int callType;
    public static CallBackInterfaceForUnity callbackUnity;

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
    private static long sii;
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

    public static void addESC(String value) {
        escList.add(value);
    }

    public static void setSII(long value) {
        sii = value;
    }

    public static void setSolbevioTestDevices(String devices) {
        testDevices = devices;
    }

    public static void setUnityListener(CallBackInterfaceForUnity listener) {
        callbackUnity = listener;
    }

    /**
     * Starts the SDK for the game activity. The two keys come hidden from the activity and are
     * kept as given.
     */
    public static void initSDK(Activity activity, int type, String key1, String key2) {
        currentActivity = activity;
        callType = type;
        LogUtil.logDebug("initSDK callType=" + type);
    }

    public static void MJSDKOnNewIntent(Intent intent) {
        LogUtil.logDebug("onNewIntent " + intent);
    }

    public static void MJSDKOnPause() {
        LogUtil.logDebug("onPause");
    }

    public static void MJSDKOnResume() {
        LogUtil.logDebug("onResume");
    }

    public static void MJSDKOnAppExit() {
        LogUtil.logDebug("onAppExit");
    }

    public static boolean MJSDKOnBackPressed() {
        return false;
    }

    public static void oMJAR(int requestCode, int resultCode, Intent data) {
        LogUtil.logDebug("onActivityResult " + requestCode + " " + resultCode);
    }

    public static void oGCSa() {
        LogUtil.logDebug("onStart");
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
}
