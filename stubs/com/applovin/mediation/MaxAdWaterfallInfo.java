package com.applovin.mediation;

import java.util.Collections;
import java.util.List;

/** Stand-in for a MAX waterfall: one network response, loaded or failed with the given error. */
public class MaxAdWaterfallInfo {
    private final MaxError error;

    public MaxAdWaterfallInfo(MaxError error) {
        this.error = error;
    }

    public String getTestName() {
        return "";
    }

    public String getName() {
        return "stand-in";
    }

    public long getLatencyMillis() {
        return 0L;
    }

    public List<MaxNetworkResponseInfo> getNetworkResponses() {
        return Collections.singletonList(new MaxNetworkResponseInfo(error));
    }
}
