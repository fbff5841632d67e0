package com.digitalturbine.ignite.authenticator.events;

/** Stands in for Digital Turbine Ignite's error codes; {@code code()} is the code as reported. */
public enum ErrorCode {
    ONE_DT_EMPTY_ENTITY;

    public String code() {
        return name();
    }
}
