package ads.scar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.a_2;
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import signals.SignalConfig;

@RunWith(RobolectricTestRunner.class)
public class ScarQueryProviderTest {
    /** Each observer and handler call as one line. */
    public static final List<String> heard = new ArrayList<>();
    public static final a_2 observer = new a_2() {
        public void onSignal(String adUnitId, String query) { heard.add("signal " + adUnitId + " " + query); }
        public void onError(String message) { heard.add("observer error " + message); }
    };

    @After
    public void clear() {
        heard.clear();
        QueryInfo.failWith = null;
    }

    @Test
    public void signalComesBackWithQueryAndErrorsComeBackAsErrors() {
        ScarQueryProvider provider = new ScarQueryProvider(new SignalConfig());
        provider.generateSignal(RuntimeEnvironment.getApplication(), "unit-1", UnityAdFormat.REWARDED, observer,
                m -> heard.add("handler error " + m));
        assertEquals(List.of(), heard);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
        assertEquals(true, heard.get(0).matches("signal unit-1 query-rewarded-\\d+"));

        heard.clear();
        QueryInfo.failWith = "no fill";
        provider.generateSignal(RuntimeEnvironment.getApplication(), "unit-2", UnityAdFormat.BANNER, observer,
                m -> heard.add("handler error " + m));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("handler error no fill", "observer error no fill"), heard);

        heard.clear();
        provider.generateSignalWithoutPlacement(RuntimeEnvironment.getApplication(), UnityAdFormat.INTERSTITIAL,
                observer, m -> heard.add("handler error " + m));
        String m = "GMA v2000 - SCAR signal retrieval without a placementId not relevant";
        assertEquals(List.of("handler error " + m, "observer error " + m), heard);
    }
}
