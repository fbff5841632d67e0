package signals;

import android.content.Context;

import com.unity3d.scar.adapter.common.IScarSignalObserver;
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

/** Stands in for Unity Ads SCAR's newer signal collector interface. */
public interface QueryInfoProvider {
    void generateQueryInfo(Context context, String adUnitId, UnityAdFormat adFormat,
                           IScarSignalObserver controller, LoadCallback callback);

    void loadQueryInfo(Context context, UnityAdFormat adFormat, IScarSignalObserver controller,
                       LoadCallback callback);
}
