package com.digitalturbine.ignite.authenticator.events;

/** Stands in for Digital Turbine Ignite's event names. */
public enum EventName {
    RAW_ONE_DT_ERROR
}
