/*
 * Generates query info for an ad unit by building an AdRequest from the factory and calling
 * QueryInfo.generate with the matching ad format. The result reaches the given controller and
 * callback through a QueryCallbackWrapper inside a QueryInfoCallbackAdapter, which also carries
 * the ad unit id. loadQueryInfo looks up the ad unit id for the format and then takes the same
 * path.
 */
package ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

import signals.BaseQueryInfoProvider;
import signals.LoadCallback;
import signals.QueryCallbackWrapper;
import signals.QueryInfoProvider;

import adrequest.AdRequestFactory;

public class ScarQueryInfoProvider extends BaseQueryInfoProvider implements QueryInfoProvider {

    private AdRequestFactory requestFactory;

    public ScarQueryInfoProvider(AdRequestFactory requestFactory){
        this.requestFactory = requestFactory;
    }

    @Override
    public void generateQueryInfo(Context context, String adUnitId, UnityAdFormat adFormat, com.unity3d.scar.adapter.common.IScarSignalObserver controller, LoadCallback callback) {
        AdRequest request = requestFactory.createAdRequest();
        QueryCallbackWrapper callbackWrapper = new QueryCallbackWrapper(controller, callback);
        QueryInfoCallbackAdapter wrapper = new QueryInfoCallbackAdapter(adUnitId, callbackWrapper);
        QueryInfo.generate(context, toAdFormat(adFormat), request, wrapper);
    }

    @Override
    public void loadQueryInfo(Context context, UnityAdFormat adFormat, com.unity3d.scar.adapter.common.IScarSignalObserver controller, LoadCallback callback) {
        // The ad unit id is chosen from the format alone.
        String adUnitId = getAdUnitId(adFormat);
        generateQueryInfo(context, adUnitId, adFormat, controller, callback);
    }



    public AdFormat toAdFormat(UnityAdFormat adFormat){
        switch (adFormat) {
            case BANNER:
                return AdFormat.BANNER;
            case INTERSTITIAL:
                return AdFormat.INTERSTITIAL;
            case REWARDED:
                return AdFormat.REWARDED;
            // Any format other than banner, interstitial or rewarded maps to AdFormat.UNKNOWN and
            // is still passed to QueryInfo.generate.
            default:
                return AdFormat.UNKNOWN;
        }
    }



}
