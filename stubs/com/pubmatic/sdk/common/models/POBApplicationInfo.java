package com.pubmatic.sdk.common.models;

import java.net.URL;

/** Stand-in for PubMatic's application info: the store URL. */
public class POBApplicationInfo {
    public URL storeURL;

    public void setStoreURL(URL url) {
        storeURL = url;
    }
}
