package com.google.android.gms.common.api;

/** Stand-in for Play services' checked API failure, carrying a status code (4: sign-in required). */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode) {
        super(statusCode + ": ");
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
