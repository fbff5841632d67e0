package util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.calratec.sdk.utils.LogUtil;

import java.util.concurrent.Executor;

/**
 * Runs the SDK's tasks: the main-looper executor (INSTANCE, instance, main, handler, delayed,
 * getInstance()) and one background looper thread (shared, worker, scheduler, get()). execute and
 * submit always run on the background thread; post, postDelayed, enqueue and run on the executor
 * they are called on; the static forms run on the main looper. A failing task is logged, so the
 * loopers go on.
 */
public final class TaskExecutor implements Executor {
    public static final TaskExecutor main = new TaskExecutor(Looper.getMainLooper());
    public static final TaskExecutor INSTANCE = main;
    public static final TaskExecutor instance = main;
    public static final TaskExecutor handler = main;
    public static final TaskExecutor delayed = main;
    public static final TaskExecutor shared = new TaskExecutor(startBackgroundLooper());
    public static final TaskExecutor worker = shared;
    public static final TaskExecutor scheduler = shared;

    private final Handler looperHandler;

    private TaskExecutor(Looper looper) {
        looperHandler = new Handler(looper);
    }

    private static Looper startBackgroundLooper() {
        HandlerThread thread = new HandlerThread("TaskExecutor");
        thread.setDaemon(true);
        thread.start();
        return thread.getLooper();
    }

    public static TaskExecutor getInstance() {
        return main;
    }

    public static Executor get() {
        return shared;
    }

    private static Runnable guarded(Runnable task) {
        return () -> {
            try {
                task.run();
            } catch (Throwable t) {
                LogUtil.logError("task failed: " + t);
            }
        };
    }

    public void postDelayed(Runnable task, long delayMillis) {
        looperHandler.postDelayed(guarded(task), delayMillis);
    }

    public void post(Runnable task) {
        postDelayed(task, 0L);
    }

    public void enqueue(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    public void run(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    public void runNow(Runnable task) {
        postDelayed(task, 0L);
    }

    @Override
    public void execute(Runnable task) {
        shared.postDelayed(task, 0L);
    }

    public void submit(Runnable task, long delayMillis) {
        shared.postDelayed(task, delayMillis);
    }

    public static void post(Runnable task, long delayMillis) {
        main.postDelayed(task, delayMillis);
    }

    public static void schedule(Runnable task, long delayMillis) {
        main.postDelayed(task, delayMillis);
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        main.postDelayed(task, delayMillis);
    }

    public static void executeDelayed(Runnable task, long delayMillis) {
        main.postDelayed(task, delayMillis);
    }
}
