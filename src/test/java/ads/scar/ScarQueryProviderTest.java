/*
 * Tests signal generation in ScarQueryProvider. A success reaches the observer as a signal with
 * the unit id and the format's query, but only after the main looper idles. A MobileAds failure
 * reaches the load callback first and then the observer, with the same message. The form without a
 * placement fails through both right away. heard, handler and observer are public statics that
 * record each event as a line, and ScarQueryInfoProviderTest uses them too.
 */
package ads.scar;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.unity3d.scar.adapter.common.IScarSignalObserver;
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import signals.LoadCallback;
import signals.SignalConfig;

@RunWith(RobolectricTestRunner.class)
public class ScarQueryProviderTest {
    public static final List<String> heard = new ArrayList<>();
    public static final LoadCallback handler = m -> heard.add("handler error " + m);
    public static final IScarSignalObserver observer = new IScarSignalObserver() {
        public void onSignal(String adUnitId, String query) { heard.add("signal " + adUnitId + " " + query); }
        public void onError(String message) { heard.add("observer error " + message); }
    };

    @Test
    public void signalComesBackWithQueryAndErrorsComeBackAsErrors() {
        heard.clear();
        ScarQueryProvider provider = new ScarQueryProvider(new SignalConfig());
        provider.generateSignal(getApplication(), "unit-1", UnityAdFormat.REWARDED, observer, handler);
        // Nothing is heard during the call itself, because the result is posted to the main
        // looper.
        assertEquals(List.of(), heard);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("signal unit-1 query-rewarded"), heard);

        heard.clear();
        // The switch is reset right after idling, so the failure cannot affect the later calls.
        MobileAds.failLoads = true;
        provider.generateSignal(getApplication(), "unit-2", UnityAdFormat.BANNER, observer, handler);
        shadowOf(Looper.getMainLooper()).idle();
        MobileAds.failLoads = false;
        // The handler must hear the error before the observer, with the same text.
        assertEquals(List.of("handler error signal generation failed", "observer error signal generation failed"), heard);

        heard.clear();
        provider.generateSignalWithoutPlacement(getApplication(), UnityAdFormat.INTERSTITIAL, observer, handler);
        String m = "GMA v2000 - SCAR signal retrieval without a placementId not relevant";
        // No idle is needed: the error without a placement is expected synchronously.
        assertEquals(List.of("handler error " + m, "observer error " + m), heard);
    }
}
