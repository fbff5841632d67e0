package androidx.work;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for androidx.work's WorkManager: enqueued work runs once, posted on the main looper
 * (no constraints, retries or persistence). The worker is built as WorkManager's default factory
 * builds it, from its (Context, WorkerParameters) constructor. Each run is printed and kept as one
 * line "<worker class> <input> <result>"; a worker that cannot be built or throws ends FAILURE.
 */
public class WorkManager {
    private static final List<String> finished = new CopyOnWriteArrayList<>();
    private final Context appContext;

    private WorkManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static WorkManager getInstance(Context context) {
        return new WorkManager(context);
    }

    public void enqueue(OneTimeWorkRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> run(request));
    }

    private void run(OneTimeWorkRequest request) {
        String result;
        try {
            Worker worker = (Worker) request.getWorkerClass()
                    .getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(appContext, new WorkerParameters(request.getInputData()));
            result = String.valueOf(worker.doWork());
        } catch (ReflectiveOperationException | RuntimeException e) {
            result = "FAILURE " + e;
        }
        String line = request.getWorkerClass().getName() + " " + request.getInputData() + " " + result;
        finished.add(line);
        System.out.println("WorkManager " + line);
    }

    /** The finished runs, oldest first. */
    public static List<String> getFinished() {
        return Collections.unmodifiableList(finished);
    }
}
