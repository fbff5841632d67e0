package com.unity3d.scar.adapter.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class j_2Test {
    private final List<String> seen = new ArrayList<>();

    private final j_2 adapter = new j_2(e -> seen.add(e.getDomain() + " " + e.getCode() + " " + e.getMessage())) {
        public void c(Context context, t5.c_2 ids, g_2 listener) { }
        public void e(Context context, RelativeLayout v, t5.c_2 ids, int w, int h, f_2 listener) { }
        public void f(Context context, t5.c_2 ids, h_2 listener) { }
    };

    @Test
    public void showRunsTheStoredAdOnTheUiThreadOrReportsNoAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter.b.put("p1", (t5.a_2) a -> seen.add("first shown"));
        adapter.b.put("p2", (t5.a_2) a -> seen.add("second shown"));
        adapter.d(activity, "unit", "p1");
        adapter.d(activity, "unit", "p2");
        assertEquals(List.of(), seen);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("first shown", "second shown"), seen);

        seen.clear();
        adapter.d(activity, "unit", "missing");
        assertEquals(List.of("GMA NO_AD_ERROR Could not find ad for placement 'missing'."), seen);
    }
}
