/*
 * Codes naming each kind of GMA ad failure; each GMAAdsError factory picks one.
 */
package com.unity3d.scar.adapter.common;

/** The GMA error events. */
public enum GMAEvent {
    NO_AD_ERROR,
    QUERY_NOT_FOUND_ERROR,
    AD_NOT_LOADED_ERROR,
    INTERNAL_LOAD_ERROR,
    INTERNAL_SHOW_ERROR,
    INTERNAL_SIGNALS_ERROR,
    SCAR_UNSUPPORTED
}
