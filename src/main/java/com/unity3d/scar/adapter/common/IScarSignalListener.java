package com.unity3d.scar.adapter.common;

/** Listener of a signal request for one ad unit. */
public interface IScarSignalListener {
}
