package com.unity3d.scar.adapter.common;

/** Listener of an ad load's result. */
public interface IScarLoadListener {
}
