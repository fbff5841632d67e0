package com.digitalturbine.ignite.authenticator.events;

/** Stands in for Digital Turbine Ignite's error codes; {@code e()} is the code as reported. */
public enum c_2 {
    ONE_DT_EMPTY_ENTITY;

    public String e() {
        return name();
    }
}
