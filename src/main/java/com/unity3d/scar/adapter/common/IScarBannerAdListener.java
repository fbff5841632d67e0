package com.unity3d.scar.adapter.common;

/** Listener of a banner ad's events. */
public interface IScarBannerAdListener {
}
