package signals;

import android.content.Context;

import com.unity3d.scar.adapter.common.a_2;
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

/** Stands in for Unity Ads SCAR's signal collector interface. */
public interface AdIdProvider {
    void generateSignal(Context context, String adUnitId, UnityAdFormat adFormat, a_2 observer,
                        SignalResult result);

    void generateSignalWithoutPlacement(Context context, UnityAdFormat adFormat, a_2 observer,
                                        SignalResult result);
}
