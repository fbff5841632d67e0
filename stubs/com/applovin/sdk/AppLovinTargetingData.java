package com.applovin.sdk;

import java.util.List;

/** Stand-in for AppLovin's targeting data: it keeps the keywords. */
public class AppLovinTargetingData {
    public List<String> keywords;

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }
}
