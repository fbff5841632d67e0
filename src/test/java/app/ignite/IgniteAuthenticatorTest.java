/*
 * Checks that receiving a one-dt value caches it in the manager, hands the parsed entity to the
 * manager's listener and leaves errorOccurred false. An empty value must set errorOccurred and
 * keep the earlier cached value. An entity error must set the flag and leave entity null.
 */
package app.ignite;

import static org.junit.Assert.*;

import core.IgniteManager;
import entity.EntityListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IgniteAuthenticatorTest {
    @Test
    public void oneDtIsCachedParsedAndHandedOnAndEmptyOrErrorSetsTheFlag() {
        IgniteManager manager = new IgniteManager();
        EntityListener listener = new EntityListener();
        manager.listener = listener;
        IgniteAuthenticator auth = new IgniteAuthenticator(null, manager);

        auth.onEntityReceived("dt-token");
        assertEquals("dt-token", manager.oneDtCache.value);
        assertSame(manager.entity, listener.entity);
        assertFalse(manager.errorOccurred.get());

        auth.onEntityReceived("");
        assertTrue(manager.errorOccurred.get());
        assertEquals("dt-token", manager.oneDtCache.value);

        IgniteManager other = new IgniteManager();
        new IgniteAuthenticator(null, other).onEntityError("timeout");
        assertTrue(other.errorOccurred.get());
        assertNull(other.entity);

        // No assertion follows: the test passes only if a null manager causes no exception.
        new IgniteAuthenticator(null, null).onEntityReceived("x");
    }
}
