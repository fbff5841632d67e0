package com.google.android.gms.ads;

/** Stand-in for a Google ad error: code and message (the domain is kept). */
public class AdError {
    private final int code;
    private final String message;
    public final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
