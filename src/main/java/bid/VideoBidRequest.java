/*
 * Picks the APS video size from the screen: 320 by 480 when the screen is portrait or square, 480
 * by 320 otherwise.
 */
package bid;

import android.app.Activity;

import com.amazon.device.ads.DTBAdSize;

/** An APS bid for a full-screen video slot, in the activity's orientation. */
public final class VideoBidRequest extends BidRequest {
    public VideoBidRequest(String appId, String slotId, Activity activity, Object params, boolean testMode) {
        super(appId, slotId, activity, params, testMode);
    }

    @Override
    public DTBAdSize size() {
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Because the test is >=, a square 1080 by 1080 screen gets the portrait size.
        return metrics.heightPixels >= metrics.widthPixels
                ? new DTBAdSize.DTBVideo(320, 480, slotId) : new DTBAdSize.DTBVideo(480, 320, slotId);
    }
}
