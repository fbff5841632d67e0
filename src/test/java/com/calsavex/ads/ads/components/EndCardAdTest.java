/*
 * Renders an EndCardAd into a Robolectric AdActivity and checks what is displayed and what ends
 * the activity. rendered builds the ad from JSON with HTML markup and an empty impression list,
 * sends its events into the static list shown, loads the ad and renders it; adActivity supplies a
 * fully set-up activity. The tests cover the markup loaded into the web view, a single impression
 * event, a close box that appears after five seconds, and closing by tap, by the back key, or at
 * once when the card cannot be shown.
 */
package com.calsavex.ads.ads.components;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calsavex.ads.AdActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EndCardAdTest {
    /**
     * The list is static so the listener set in rendered can add to it. The first test clears it
     * because other tests, including JsBridgeTest, also call rendered.
     */
    static final List<Object> shown = new ArrayList<>();

    /** An end card built from ad data, loaded and rendered in a new ad activity. */
    static EndCardAd rendered(AdActivity activity) throws Exception {
        // loadAd runs before render; the second test shows that a card rendered without markup and
        // without loadAd finishes the activity at once.
        EndCardAd ad = new EndCardAd("plc-1", new JSONObject("{\"endCard\":{\"markup\":\"<p>card</p>\",\"impressions\":[]}}"), null);
        ad.setEventListener(shown::add);
        ad.loadAd();
        ad.render(activity);
        return ad;
    }

    static AdActivity adActivity() {
        return Robolectric.buildActivity(AdActivity.class).setup().get();
    }

    @Test
    public void rendersImpressesOnceShowsCloseAfterDelayAndClosesOnIt() throws Exception {
        shown.clear();
        AdActivity activity = adActivity();
        EndCardAd ad = rendered(activity);
        assertEquals("<p>card</p>", shadowOf(ad.getWebView()).getLastLoadDataWithBaseURL().data);
        ad.onImpression();
        assertEquals(List.of(ad), shown);

        // The close box is the second child of the web view's parent, and its first child is the
        // button clicked below.
        ViewGroup closeBox = (ViewGroup) ((ViewGroup) ad.getWebView().getParent()).getChildAt(1);
        // Idling 4999 ms leaves the box hidden and one more millisecond shows it, so the delay is
        // exactly 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertEquals(View.GONE, closeBox.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.VISIBLE, closeBox.getVisibility());
        assertFalse(activity.isFinishing());
        closeBox.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        // Closing does two things: it finishes the activity and it moves the ad's state to
        // "hidden".
        assertEquals("hidden", ad.getState2());
    }

    @Test
    public void backKeyClosesAndAnUnloadedCardFinishesAtOnce() throws Exception {
        AdActivity activity = adActivity();
        EndCardAd ad = rendered(activity);
        // Robolectric's WebView keeps key events from the view's own key listener: call it as View would.
        View.OnKeyListener keys = ReflectionHelpers.getField(
                ReflectionHelpers.callInstanceMethod(ad.getWebView(), "getListenerInfo"), "mOnKeyListener");
        // onKey returns true, meaning the back key was consumed; like the close button, it
        // finishes the activity and sets the state to "hidden".
        assertTrue(keys.onKey(ad.getWebView(), KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
        assertEquals("hidden", ad.getState2());

        AdActivity other = adActivity();
        // This card has no markup and loadAd is never called, so render finishes the activity at
        // once.
        new EndCardAd("p", new JSONObject("{\"endCard\":{\"impressions\":[]}}"), null).render(other);
        assertTrue(other.isFinishing());
    }
}
