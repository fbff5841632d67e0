package amazon;

import params.ParamMap;

import android.app.Activity;

import com.amazon.device.ads.DTBAdResponse;
import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

import ad.AdCallback;

/**
 * Common base of the Amazon APS adapters: keeps the last bid response and its price points.
 */
public abstract class AmazonBaseAdapter extends MA2BaseAdapter {

    /**
     * Null until a load succeeds with a response; cleared when a load returns none.
     */
    public DTBAdResponse dtbAdResponse = null;
    public String pricePoints;

    public AmazonBaseAdapter(
            Activity context,
            MA2AdapterInfo adapterInfo,
            AdCallback listener) {

        super(context, adapterInfo, listener);

    }

    @Override
    public final boolean isNeedMainThreadInit() {
        return false;
    }

    @Override
    public final boolean isNeedMainThreadLoad() {
        return false;
    }

    @Override
    public final String getCreativeID() {
        return null;
    }

    /**
     * Reads the price points of the first ad; a null response leaves the previous value, and an
     * unreadable one clears it.
     */
    public final void parsePricePoints(DTBAdResponse dtbAdResponse) {
        if (dtbAdResponse == null) {
            return;
        }
        try {
            pricePoints = dtbAdResponse.getPricePoints(dtbAdResponse.getDTBAds().get(0));
        } catch (Exception unused) {
            pricePoints = "";
        }
    }

    /**
     * Never null: empty until a price has been read.
     */
    public final String getPricePoints() {
        return pricePoints != null ? pricePoints : "";
    }

    @Override
    public final String getADT() {
        // The placement id goes in both parentid and placement.
        ParamMap paramMap = new ParamMap();
        paramMap.params.put("parent", "amazonfb");
        paramMap.params.put("parentid", getID());
        paramMap.params.put("name", getAdNetwork());
        paramMap.params.put("placement", getID());
        return paramMap.build();
    }
}
