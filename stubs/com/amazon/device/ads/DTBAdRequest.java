package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for an Amazon APS bid request (no bid server here): a load answers success on the main
 * looper with a response for the requested slots, or a no-fill failure while a test sets
 * {@link #failLoads}.
 */
public class DTBAdRequest {
    public static boolean failLoads;
    public List<DTBAdSize> sizes;

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = Arrays.asList(sizes);
    }

    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failLoads) {
                callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "no fill"));
            } else {
                callback.onSuccess(new DTBAdResponse(sizes));
            }
        });
    }
}
