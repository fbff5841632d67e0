package androidx.work;

import android.content.Context;

/**
 * Stand-in for androidx.work's Worker: work done in one call to doWork.
 */
public abstract class Worker extends ListenableWorker {
    public Worker(Context context, WorkerParameters params) {
        super(context, params);
    }

    public abstract Result doWork();
}
