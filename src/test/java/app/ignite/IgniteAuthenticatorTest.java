package app.ignite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
        assertEquals("dt-token", manager.entity.oneDt);
        assertSame(manager.entity, listener.entity);
        assertFalse(manager.errorOccurred.get());

        auth.onEntityReceived("");
        assertTrue(manager.errorOccurred.get());
        assertEquals("dt-token", manager.oneDtCache.value);

        IgniteManager other = new IgniteManager();
        new IgniteAuthenticator(null, other).onEntityError("timeout");
        assertTrue(other.errorOccurred.get());
        assertNull(other.entity);

        new IgniteAuthenticator(null, null).onEntityReceived("x");
    }
}
