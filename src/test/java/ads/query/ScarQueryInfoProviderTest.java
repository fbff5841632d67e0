/*
 * Checks that ScarQueryInfoProvider, once given an interstitial ad unit id, loads that format's
 * query and delivers it, with the unit id, to the shared observer from ScarQueryProviderTest after
 * the main looper runs.
 */
package ads.query;

import static ads.scar.ScarQueryProviderTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adrequest.AdRequestFactory;

@RunWith(RobolectricTestRunner.class)
public class ScarQueryInfoProviderTest {
    @Test
    public void loadLooksUpTheUnitOfTheFormatAndBringsItsQuery() {
        ScarQueryInfoProvider provider = new ScarQueryInfoProvider(new AdRequestFactory());
        provider.setAdUnitId(UnityAdFormat.INTERSTITIAL, "inter-unit");
        // heard is a static list shared with the other test class, so it is emptied before the
        // call.
        heard.clear();
        provider.loadQueryInfo(RuntimeEnvironment.getApplication(), UnityAdFormat.INTERSTITIAL, observer, handler);
        // The signal arrives only after the work posted to the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.List.of("signal inter-unit query-interstitial"), heard);
    }
}
