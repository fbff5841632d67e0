package com.applovin.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for AppLovin's SDK settings: it keeps what it is given. */
public class AppLovinSdkSettings {
    public List<String> initializationAdUnitIds;
    public boolean muted;
    public boolean creativeDebuggerEnabled;
    public final Map<String, String> extraParameters = new HashMap<>();

    public AppLovinSdkSettings(Context context) {
    }

    public void setInitializationAdUnitIds(List<String> ids) {
        initializationAdUnitIds = ids;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setCreativeDebuggerEnabled(boolean enabled) {
        creativeDebuggerEnabled = enabled;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }
}
