/*
 * Checks that JavaRandomAdapter draws its numbers from getDelegate() by running it beside a Random
 * with the same seed.
 */
package util.random;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

/** Under Robolectric: Kotlin's Random looks up android.os.Build, which breaks outside the sandbox. */
@RunWith(RobolectricTestRunner.class)
public class JavaRandomAdapterTest {
    @Test
    public void givesTheDelegatesNumbers() {
        Random expected = new Random(7), delegate = new Random(7);
        JavaRandomAdapter random = new JavaRandomAdapter() {
            public Random getDelegate() { return delegate; }
        };
        assertEquals(expected.nextInt() >>> 24, random.nextBits(8));
        // nextBits(0) returns 0 but still draws one int, so the expected generator skips one to
        // stay in step.
        expected.nextInt();
        assertEquals(0, random.nextBits(0));
        assertEquals(expected.nextInt(), random.nextInt());
        assertEquals(expected.nextInt(10), random.nextInt(10));
        assertEquals(expected.nextLong(), random.nextLong());
    }
}
