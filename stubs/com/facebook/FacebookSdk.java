package com.facebook;

/**
 * Stand-in for the Facebook SDK's settings: the one switch the SDK sets is kept.
 */
public class FacebookSdk {
    private static boolean advertiserIdCollection = true;

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        advertiserIdCollection = enabled;
    }
}
