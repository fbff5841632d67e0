/*
 * Read-only view of app, device, network and consent details. Each value is a string except the
 * consent flag and NetworkInfo, and hashValue maps an input string to a string.
 */
package app.device;

import network.NetworkInfo;

public interface DeviceInfo {
    boolean isConsentGiven();

    String getPackageName();
    String getPublisherId();
    String getSessionId();
    String getAppName();
    String getAppVersion();
    String getDeviceId();
    String getAdvertisingId();
    String getUserAgent();
    String getDeviceModel();
    String getLanguage();
    String getTimeZone();
    String getCountryCode();
    String getConnectionType();
    String getCarrierName();
    String getOsVersion();
    NetworkInfo getNetworkInfo();

    String hashValue(String input);
}
