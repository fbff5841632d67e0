/*
 * Supplies the fixed 320 by 50 size that BidRequest.load puts on the APS request, tied to this
 * slot id.
 */
package bid;

import android.app.Activity;

import com.amazon.device.ads.DTBAdSize;

/** An APS bid for a 320x50 banner slot. */
public final class BannerBidRequest extends BidRequest {
    public BannerBidRequest(String appId, String slotId, Activity activity, Object params, boolean testMode) {
        super(appId, slotId, activity, params, testMode);
    }

    @Override
    public DTBAdSize size() {
        return new DTBAdSize(320, 50, slotId);
    }
}
