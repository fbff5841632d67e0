/*
 * Produces SCAR signals by asking the Google Mobile Ads QueryInfo API for a query for one ad unit
 * and format. generateSignal builds a default AdRequest and wraps the observer, config and error
 * handler in a SignalQueryListener. It then hands that listener to QueryInfo.generate through a
 * QueryInfoCallback that carries the ad unit id. A request without a placement id starts no query
 * and goes to reportError instead.
 */
package ads.scar;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.IScarSignalObserver;
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

import signals.AdIdProvider;
import signals.SignalConfig;
import signals.SignalQueryListener;
import signals.SignalResult;
import signals.TrackingHelper;

public class ScarQueryProvider extends TrackingHelper implements AdIdProvider {

    private SignalConfig config;

    public ScarQueryProvider(SignalConfig config) {
        super();
        this.config = config;
    }

    @Override
    public void generateSignal(Context context, String adUnitId, UnityAdFormat adFormat, IScarSignalObserver scarSignalObserver,
                               SignalResult mScarLoadErrorHandler) {
        AdRequest adRequest = new AdRequest.Builder().build();

        QueryInfoCallback queryInfoCallback = new QueryInfoCallback(adUnitId, new SignalQueryListener(scarSignalObserver, config, mScarLoadErrorHandler));

        QueryInfo.generate(context, toAdFormat(adFormat), adRequest, queryInfoCallback);
    }

    @Override
    public void generateSignalWithoutPlacement(Context context, UnityAdFormat adFormat, IScarSignalObserver signalListener,
                                               SignalResult scarInterstitialAdHandler) {
        // Passes this message, the listener and the handler to reportError inherited from
        // TrackingHelper; no QueryInfo request is made.
        reportError("GMA v2000 - SCAR signal retrieval without a placementId not relevant",
                signalListener, scarInterstitialAdHandler);
    }

    /**
     * Banner, interstitial and rewarded map to the matching AdFormat. Any other UnityAdFormat
     * falls back to BANNER rather than failing.
     */
    public AdFormat toAdFormat(UnityAdFormat adFormat) {
        switch (adFormat) {
            case BANNER:
                return AdFormat.BANNER;
            case INTERSTITIAL:
                return AdFormat.INTERSTITIAL;
            case REWARDED:
                return AdFormat.REWARDED;
            default:
                return AdFormat.BANNER;
        }
    }
}
