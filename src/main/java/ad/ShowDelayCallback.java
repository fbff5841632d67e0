package ad;

import com.facebook.m.t.s.Ma2DefaultsListener;
import com.facebook.m.t.s.b_2;

import service.CompletionListener;
import service.ConfigResultListener;

import util.TaskExecutor;

/**
 * ShowDelayCallback
 * Registered once the default config files are copied; when triggered it
 * schedules a b_2 task for the completion listener 2 seconds later.
 */
public final class ShowDelayCallback
        implements ConfigResultListener {

    public final CompletionListener callback;

    public ShowDelayCallback(CompletionListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onTimeout() {
        // A null listener schedules nothing.
        if (null != callback) {
            // The listener must be a Ma2DefaultsListener; any other CompletionListener throws
            // ClassCastException here.
            Ma2DefaultsListener realCallback = ((Ma2DefaultsListener) callback);
            // Run the task for the callback after 2 seconds.
            TaskExecutor.INSTANCE.post(new b_2(realCallback), 2000L);
        }
    }

}
