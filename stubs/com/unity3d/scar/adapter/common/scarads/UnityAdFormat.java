package com.unity3d.scar.adapter.common.scarads;

/** Stands in for Unity Ads' SCAR ad format enum. */
public enum UnityAdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED
}
