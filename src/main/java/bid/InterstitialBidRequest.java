/*
 * Supplies the APS interstitial size for this slot, which BidRequest.load sets on the request; no
 * width or height is given here.
 */
package bid;

import android.app.Activity;

import com.amazon.device.ads.DTBAdSize;

/** An APS bid for a full-screen display slot. */
public final class InterstitialBidRequest extends BidRequest {
    public InterstitialBidRequest(String appId, String slotId, Activity activity, Object params, boolean testMode) {
        super(appId, slotId, activity, params, testMode);
    }

    @Override
    public DTBAdSize size() {
        return new DTBAdSize.DTBInterstitialAdSize(slotId);
    }
}
