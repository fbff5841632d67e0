/*
 * Checks ScarAdapterBase.show. For a stored ad, it looks up the ad in loadedAds by placement id
 * and runs it on the UI thread. For a missing ad, it reports a GMA NO_AD_ERROR to the handler
 * given to the constructor. The load, banner and signal methods are left empty here.
 */
package com.unity3d.scar.adapter.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.scarads.IScarAd;
import com.unity3d.scar.adapter.common.scarads.ScarAdMetadata;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScarAdapterBaseTest {
    private final List<String> seen = new ArrayList<>();

    /**
     * Errors go into seen, the list the test ads also write to, so the order of shows and errors
     * is checked together.
     */
    private final ScarAdapterBase adapter = new ScarAdapterBase(e -> seen.add(e.getDomain() + " " + e.getCode() + " " + e.getMessage())) {
        public void loadAd(Context context, ScarAdMetadata ids, IScarLoadListener listener) { }
        public void showBanner(Context context, RelativeLayout v, ScarAdMetadata ids, int w, int h, IScarBannerAdListener listener) { }
        public void requestSignals(Context context, ScarAdMetadata ids, IScarSignalListener listener) { }
    };

    @Test
    public void showRunsTheStoredAdOnTheUiThreadOrReportsNoAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter.loadedAds.put("p1", (IScarAd) a -> seen.add("first shown"));
        adapter.loadedAds.put("p2", (IScarAd) a -> seen.add("second shown"));
        adapter.show(activity, "unit", "p1");
        adapter.show(activity, "unit", "p2");
        // Nothing has run yet because show posts to the main looper; idling then runs both posts
        // in order.
        assertEquals(List.of(), seen);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first shown", "second shown"), seen);

        seen.clear();
        adapter.show(activity, "unit", "missing");
        assertEquals(List.of("GMA NO_AD_ERROR Could not find ad for placement 'missing'."), seen);
    }
}
