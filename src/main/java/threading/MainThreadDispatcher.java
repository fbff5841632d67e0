/*
 * Dispatcher that runs each runnable, wrapped in RunnableWrapper, on the Android main thread.
 */
package threading;

import util.RunnableWrapper;

import android.os.Handler;
import android.os.Looper;

public class MainThreadDispatcher implements Dispatcher{
    @Override
    public void submit(Runnable r) {
        r = new RunnableWrapper(r);
        // On the main thread the runnable runs inline before submit returns, instead of being
        // queued behind posted work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Main thread
            r.run();
            return;
        }
        // Send to main thread
        (new Handler(Looper.getMainLooper())).post(r);
    }
}
