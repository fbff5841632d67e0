package com.amazon.device.ads;

import android.content.Context;

/** Stand-in for Amazon APS's registration: it keeps the app id and the settings it is given. */
public class AdRegistration {
    public static String appId;
    public static boolean logging;
    public static boolean testing;
    public static boolean geoLocation;
    public static String[] mraidVersions;
    public static MRAIDPolicy mraidPolicy;
    public static DTBAdNetworkInfo adNetworkInfo;

    /**
     * Only stores the app id and ignores the context; Amazon's SDK also initializes itself here.
     */
    public static void getInstance(String id, Context context) {
        appId = id;
    }

    public static void enableLogging(boolean enabled) {
        logging = enabled;
    }

    public static void enableTesting(boolean enabled) {
        testing = enabled;
    }

    public static void useGeoLocation(boolean enabled) {
        geoLocation = enabled;
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
        mraidVersions = versions;
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
        adNetworkInfo = info;
    }
}
