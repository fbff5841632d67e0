package com.unity3d.scar.adapter.common.scarads;

/** Stands in for Unity Ads SCAR's listener of an init or consent step. */
public interface IScarInitListener {
}
