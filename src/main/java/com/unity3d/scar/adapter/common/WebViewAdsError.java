package com.unity3d.scar.adapter.common;

/**
 * An error of one domain: its event code, a message (may be null) and the arguments that describe
 * it.
 */
public abstract class WebViewAdsError {
    private final GMAEvent code;
    private final String message;
    private final Object[] args;

    public WebViewAdsError(GMAEvent code, String message, Object... args) {
        this.code = code;
        this.message = message;
        this.args = args;
    }

    public abstract String getDomain();

    public GMAEvent getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object[] getArgs() {
        return args;
    }
}
