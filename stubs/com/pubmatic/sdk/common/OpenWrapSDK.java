package com.pubmatic.sdk.common;

import com.pubmatic.sdk.common.models.POBApplicationInfo;

/** Stand-in for PubMatic OpenWrap's entry: it keeps the application info. */
public class OpenWrapSDK {
    public static POBApplicationInfo applicationInfo;

    public static void setApplicationInfo(POBApplicationInfo info) {
        applicationInfo = info;
    }
}
