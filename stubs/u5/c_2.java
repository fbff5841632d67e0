package u5;

import android.content.Context;

import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

/** Stands in for Unity Ads SCAR's network initializer: {@code a} initializes, {@code b} sends consent. */
public interface c_2 {
    void a(Context context, String gameId, UnityAdFormat unityAdFormat, b_2 listener);

    void b(Context context, boolean hasGivenConsent, b_2 listener);
}
