package com.unity3d.scar.adapter.common.scarads;

import android.content.Context;

/** Stands in for Unity Ads SCAR's network initializer: {@code initialize} initializes, {@code setConsent} sends consent. */
public interface IScarInitializer {
    void initialize(Context context, String gameId, UnityAdFormat unityAdFormat, IScarInitListener listener);

    void setConsent(Context context, boolean hasGivenConsent, IScarInitListener listener);
}
