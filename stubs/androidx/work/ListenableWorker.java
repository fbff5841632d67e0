package androidx.work;

import android.content.Context;

/**
 * Stand-in for androidx.work's ListenableWorker: a unit of work built with its parameters (the
 * input handed to it), ending in a Result.
 */
public abstract class ListenableWorker {
    private final WorkerParameters params;

    public ListenableWorker(Context context, WorkerParameters params) {
        this.params = params;
    }

    public final Data getInputData() {
        return params.getInputData();
    }

    /** How a run ended. */
    public static class Result {
        private final String name;

        private Result(String name) {
            this.name = name;
        }

        public static Result success() {
            return new Result("SUCCESS");
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
