/*
 * Checks how query-parameter sources build their JSON text. The suspend getParameters functions
 * are called from Java through call, with a Continuation that does nothing. This works because
 * they return a result without suspending. Preloaded VAST data lists every cache entry under
 * "preloaded_ads" or, by ad id, only one. QueryParameters merges its sources in array order, so a
 * later source replaces an earlier one's key.
 */
package com.draratix.android.sdk.model;

import static org.junit.Assert.*;

import com.draratix.android.sdk.preload.CacheController;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class QueryParametersTest {
    /** Calls a suspend function that never suspends. */
    private static String call(Function<Continuation<Object>, Object> suspendCall) {
        // If the function suspended, it would return the coroutine suspension marker instead of
        // the result, and resumeWith would discard the real value, so call only fits functions
        // that complete at once.
        Object result = suspendCall.apply(new Continuation<>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object o) { }
        });
        return String.valueOf(result);
    }

    @Test
    public void mergesItsSourcesInOrder() {
        CacheController cache = new CacheController();
        PreloadedVastDataImpl preloaded = new PreloadedVastDataImpl(cache);
        assertEquals("{}", call(preloaded::getParameters));
        assertEquals("{}", call(new QueryParameters()::getParameters));

        // Entries are listed in insertion order, so ad1's object comes before ad2's in the array.
        cache.getEntries().put("ad1", new RequiredDataParameters(Map.of("vast", "1")));
        cache.getEntries().put("ad2", new RequiredDataParameters(Map.of("vast", "2")));
        assertEquals("{\"preloaded_ads\":[{\"vast\":\"1\"},{\"vast\":\"2\"}]}", call(preloaded::getParameters));
        assertEquals("{\"preloaded_ads\":[{\"vast\":\"2\"}]}", call(c -> preloaded.getParametersForAdId("ad2", c)));
        // An unknown ad id yields "{}", not an empty "preloaded_ads" array.
        assertEquals("{}", call(c -> preloaded.getParametersForAdId("ad9", c)));

        // The first source's "context" value "none" is replaced by the "splash" from
        // ContextParameters, which comes later in the array.
        Parameters[] sources = {new RequiredDataParameters(Map.of("context", "none")), new ContextParameters("splash"), preloaded};
        assertEquals("{\"context\":\"splash\",\"preloaded_ads\":[{\"vast\":\"1\"},{\"vast\":\"2\"}]}",
                call(new QueryParameters(sources)::getParameters));
    }
}
