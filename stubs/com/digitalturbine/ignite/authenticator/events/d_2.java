package com.digitalturbine.ignite.authenticator.events;

/** Stands in for Digital Turbine Ignite's event names. */
public enum d_2 {
    RAW_ONE_DT_ERROR
}
