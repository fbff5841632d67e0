/*
 * Checks the order in which Threader runs work: on the io executor, and back on the main looper
 * for the follow-up part. It also checks that work a shut-down executor rejects is dropped without
 * running and without throwing.
 */
package threading;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class ThreaderTest {
    private final List<String> ran = new CopyOnWriteArrayList<>();

    private Runnable note(String name) {
        // Tags each run @ui on the main looper and @io elsewhere.
        return () -> ran.add(name + (Looper.myLooper() == Looper.getMainLooper() ? "@ui" : "@io"));
    }

    @Test
    public void runsWorkOffAndBackOnTheUiThread() {
        ExecutorService io = Executors.newSingleThreadExecutor();
        MainThreadDispatcher ui = new MainThreadDispatcher();
        Threader threader = new Threader(ui, new ExecutorDispatcher(io), ui);
        threader.submitIoThenUi(note("then-ui"));
        threader.submitIo(note("io"));
        threader.submitAndWait(note("waited"));
        // The single-thread executor runs in order and submitAndWait waits, so both io runs are
        // done; then-ui is still waiting on the main looper.
        assertEquals(List.of("io@io", "waited@io"), ran);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("io@io", "waited@io", "then-ui@ui"), ran);

        io.shutdown();
        threader.submitIo(note("rejected"));
        assertEquals(3, ran.size());
    }
}
