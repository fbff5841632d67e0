package com.fyber.inneractive.sdk.external;

/**
 * Stand-in for Fyber's impression data; the creative id is the spot id.
 */
public class ImpressionData {
    private final String creativeId;

    public ImpressionData(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getCreativeId() {
        return creativeId;
    }
}
