package com.unity3d.scar.adapter.common.scarads;

import android.app.Activity;

/** Stands in for Unity Ads SCAR's loaded-ad interface: a full-screen ad that can be shown. */
public interface IScarAd {
    void show(Activity activity);
}
