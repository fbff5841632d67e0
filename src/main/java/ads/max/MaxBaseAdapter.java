/*
 * Shared base for the MAX adapters. It holds the last loaded MaxAd, the last MaxError and a
 * pending amazonResponse, and derives reporting values from them. Subclasses set loadedAd in their
 * load callbacks and lastError on failures. Most getters fall back to a default (the super value,
 * null, an empty string, 0 or -1) while loadedAd is null, and the waterfall getters fall back to
 * lastError's waterfall. The static helpers turn a MaxAdWaterfallInfo into a compact JSON array,
 * or read its latency and the position of the winning network.
 */
package ads.max;

import params.ParamMap;

import ad.AdCallback;

import android.app.Activity;
import android.os.BaseBundle;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxMediatedNetworkInfo;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MaxBaseAdapter extends MA2BaseAdapter {
    /**
     * Consumed by a subclass's load(), which hands it to the SDK side once and then sets it back
     * to null.
     */
    public Object amazonResponse = null;
    /**
     * Set only in a subclass's onAdLoaded. It is reset at the start of each load() and on load
     * failure.
     */
    public MaxAd loadedAd = null;
    /**
     * Last load or display error. The waterfall getters read it only when no ad is loaded.
     */
    public MaxError lastError = null;
    public MaxBaseAdapter(Activity activity, MA2AdapterInfo info, AdCallback listener) {
        super(activity, info, listener);
    }

    @Override
    public final boolean hasRevenueCallback() {
        return true;
    }

    @Override
    public final boolean isNeedMainThreadLoad() {
        return false;
    }

    @Override
    public final boolean isNeedMainThreadInit() {
        return false;
    }

    @Override
    public final String getAdNetwork() {
        String ret = super.getAdNetwork();
        if (loadedAd != null) {
            // Once an ad has filled, the result is "max_" followed by the network name. Before
            // that, the super value is returned unchanged.
            ret = "max_" + loadedAd.getNetworkName();
        }
        return ret;
    }

    public final String getRevenueString() {
        String ret = "";
        if (loadedAd!= null) {
            ret = String.valueOf(loadedAd.getRevenue());
        }
        return ret;
    }

    @Override
    public final String getCreativeID() {
        if (loadedAd != null) {
            return loadedAd.getCreativeId();
        }
        return null;
    }

    @Override
    public final String getMaxAdReviewCreativeID() {
        String ret = null;
        if (loadedAd != null) {
            ret = loadedAd.getAdReviewCreativeId();
        }
        return ret;
    }

    public final String getAdUnitId2() {
        String ret = null;
        if (loadedAd != null) {
            ret = loadedAd.getAdUnitId();
        }
        return ret;
    }

    @Override
    public final int getPriority() {
        int ret = super.getPriority();
        if (loadedAd!= null) {
            // Revenue is scaled by one million and truncated toward zero: revenue 0.5 gives 500000
            // and 1.0E-7 gives 0. Values above about 2147 clamp to Integer.MAX_VALUE.
            ret = (int) (loadedAd.getRevenue() * 1000000);
        }
        return ret;
    }

    public final int getWinningIndex() {
        int ret = -1;
        if (loadedAd!= null) {
            // This is the 1-based position of the first AD_LOADED response, or -1 when nothing has
            // loaded.
            ret = getWinningNetworkIndex(loadedAd);
        }
        return ret;
    }

    public final String getWaterfallJsonCurrent() {
        MaxAdWaterfallInfo info = null;
        if (loadedAd!= null) {
            info = loadedAd.getWaterfall();
        } else if (lastError != null){
            info = lastError.getWaterfall();
        }
        return waterfallToJson(info);
    }

    public final long getWaterfallLatency() {
        MaxAdWaterfallInfo info = null;
        if (loadedAd!= null) {
            info = loadedAd.getWaterfall();
        } else if (lastError != null){
            info = lastError.getWaterfall();
        }
        long ret = 0;
        if (info != null) {
            ret = info.getLatencyMillis();
        }
        return ret;
    }

    public final String getAbTestName() {
        String ret = null;
        // Unlike the waterfall getters above, this has no fallback to lastError.
        if (loadedAd!= null && loadedAd.getWaterfall() != null) {
            ret = loadedAd.getWaterfall().getTestName();
        }
        return ret;
    }

    @Override
    public final String getADT() {
        // Without a loaded ad only parentid is added. Every other key needs loadedAd.
        ParamMap param = ParamHelper.createParams("max", "parent");
        param.put( getID(), "parentid");
        if (loadedAd != null) {
            param.put(loadedAd.getNetworkName(), "name");
            param.put(loadedAd.getNetworkPlacement(), "placement");
            // bidding flag of the network that filled the ad
            boolean bidding = false;
            MaxAdWaterfallInfo waterfall = loadedAd.getWaterfall();
            if (waterfall != null) {
                // The first AD_LOADED response counts as the filler. With no waterfall, or no
                // loaded response, isbid stays false.
                for(MaxNetworkResponseInfo item : waterfall.getNetworkResponses()) {
                    if (MaxNetworkResponseInfo.AdLoadState.AD_LOADED == item.getAdLoadState()) {
                        bidding = item.isBidding();
                        break;
                    }
                }
            }
            param.put(bidding, "isbid");
            // pce is revenue times 1000, so revenue 0.002 gives 2.0.
            param.put(loadedAd.getRevenue() * 1000.0, "pce");
            MaxAdWaterfallInfo info = loadedAd.getWaterfall();
            if (info != null) {
                param.put(info.getName(), "wfname");
                param.put(info.getTestName(), "abname");
            }
        }
        return param.toString();
    }

    /**
     * waterfallToJson never returns null, so a null ad or a missing waterfall gives an empty
     * string.
     */
    public static String getWaterfallJson(MaxAd ad) {
        String ret = "";
        if (ad != null) {
            String s = waterfallToJson(ad.getWaterfall());
            if (s != null) {
                ret = s;
            }
        }
        return ret;
    }

    /**
     * Each response becomes one object: s holds the load-state ordinal, n the network name, p the
     * placement_id or c the whole credentials bundle, l the latency in ms and e the error code. n,
     * p/c and e are left out when absent. Example: a response from network N with placement_id
     * "P", 120 ms and no error gives {"s":<ordinal>,"n":"N","p":"P","l":120}. A null info or an
     * empty list gives "".
     */
    public static String waterfallToJson(MaxAdWaterfallInfo info) {
        String ret = "";
        if (info != null) {
            List<MaxNetworkResponseInfo> list = info.getNetworkResponses();
            if (list != null && list.isEmpty() == false) {
                JSONArray array = new JSONArray();
                try {
                    for (MaxNetworkResponseInfo item : list) {
                        JSONObject jo = new JSONObject();
                        jo.put("s", item.getAdLoadState().ordinal());
                        MaxMediatedNetworkInfo mediatedNetworkInfo = item.getMediatedNetwork();
                        if (mediatedNetworkInfo != null) {
                            jo.put("n", mediatedNetworkInfo.getName());
                        }
                        BaseBundle bundle = item.getCredentials();
                        if (bundle != null) {
                            if (bundle.containsKey("placement_id")) {
                                jo.put("p", bundle.getString("placement_id"));
                            } else {
                                // Without a placement_id key the whole credentials bundle is
                                // stored under c.
                                jo.put("c", item.getCredentials());
                            }
                        }
                        jo.put("l", item.getLatencyMillis());
                        MaxError error = item.getError();
                        if (error!= null) {
                            jo.put("e", error.getCode());
                        }

                        array.put(jo);
                    }
                } catch (Exception e) {
                }
                // If a put throws, the loop stops, and only the entries added before the failure
                // are in the array.
                ret = array.toString();
            }
        }
        return ret;
    }

    /**
     * Counting starts at 1, so a fill by the first response gives 1. A null ad, a missing
     * waterfall or no AD_LOADED response gives -1.
     */
    public static int getWinningNetworkIndex(MaxAd ad) {
        if (ad != null) {
            MaxAdWaterfallInfo waterfall = ad.getWaterfall();
            if (waterfall != null) {
                int index = 0;
                for(MaxNetworkResponseInfo item : waterfall.getNetworkResponses()) {
                    index++;
                    if (MaxNetworkResponseInfo.AdLoadState.AD_LOADED == item.getAdLoadState()) {
                        return index;
                    }
                }
            }
        }
        return -1;
    }

    public static long latencyOf(MaxAd ad) {
        long ret = 0;
        if (ad != null) {
            MaxAdWaterfallInfo info = ad.getWaterfall();
            if (info != null) {
                ret = info.getLatencyMillis();
            }
        }
        return ret;
    }

    /**
     * Error-side counterpart of getWaterfallJson: a null error or a missing waterfall gives "".
     */
    public static String errorWaterfallJson(MaxError error) {
        String ret = "";
        if (error != null) {
            String s = waterfallToJson(error.getWaterfall());
            if (s != null) {
                ret = s;
            }
        }
        return ret;
    }

    /**
     * Error-side counterpart of latencyOf: a null error or a missing waterfall gives 0.
     */
    public static long errorLatencyOf(MaxError error) {
        long ret = 0;
        if (error != null) {
            MaxAdWaterfallInfo info = error.getWaterfall();
            if (info != null) {
                ret = info.getLatencyMillis();
            }
        }
        return ret;
    }

}
