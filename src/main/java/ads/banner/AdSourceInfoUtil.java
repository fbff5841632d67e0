/*
 * Copies an adapter response's ad source name and ad source id into a ParamMap under two
 * caller-chosen keys; putParam takes the value first and the key second.
 */
package ads.banner;

import com.google.android.gms.ads.AdapterResponseInfo;

import params.ParamMap;

public abstract class AdSourceInfoUtil {

    public static void addAdSourceInfo(AdapterResponseInfo adapterResponseInfo, ParamMap params, String keyName, String keyPlacement) {
        params.putParam(adapterResponseInfo.getAdSourceName(), keyName);
        params.putParam(adapterResponseInfo.getAdSourceId(), keyPlacement);
    }
}
