package signals;

import android.content.Context;

import com.unity3d.scar.adapter.common.IScarSignalObserver;
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

/** Stands in for Unity Ads SCAR's signal collector interface. */
public interface AdIdProvider {
    void generateSignal(Context context, String adUnitId, UnityAdFormat adFormat, IScarSignalObserver observer,
                        SignalResult result);

    void generateSignalWithoutPlacement(Context context, UnityAdFormat adFormat, IScarSignalObserver observer,
                                        SignalResult result);
}
