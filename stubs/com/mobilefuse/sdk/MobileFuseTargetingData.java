package com.mobilefuse.sdk;

/** Stand-in for MobileFuse's targeting data: whether location may be used. */
public class MobileFuseTargetingData {
    public static boolean allowLocation;

    public static void setAllowLocation(boolean allow) {
        allowLocation = allow;
    }
}
