package signals;

import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

import java.util.EnumMap;
import java.util.Map;

/** Stands in for Unity Ads SCAR's newer collector base: the ad unit id set for each format. */
public abstract class BaseQueryInfoProvider {
    private final Map<UnityAdFormat, String> adUnitIds = new EnumMap<>(UnityAdFormat.class);

    public void setAdUnitId(UnityAdFormat format, String adUnitId) {
        adUnitIds.put(format, adUnitId);
    }

    public String getAdUnitId(UnityAdFormat format) {
        return adUnitIds.get(format);
    }
}
