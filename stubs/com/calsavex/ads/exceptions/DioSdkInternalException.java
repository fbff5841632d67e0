package com.calsavex.ads.exceptions;

/** Stands in for display.io's internal SDK error. */
public class DioSdkInternalException extends Exception {
    public DioSdkInternalException(String message) {
        super(message);
    }
}
