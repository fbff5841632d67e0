/*
 * Carries only worker class and input; androidx.work's request also has an id, tags and
 * constraints.
 */
package androidx.work;

/**
 * Stand-in for androidx.work's OneTimeWorkRequest: a worker class to run once, with its input.
 */
public class OneTimeWorkRequest {
    private final Class<? extends ListenableWorker> workerClass;
    private final Data inputData;

    private OneTimeWorkRequest(Class<? extends ListenableWorker> workerClass, Data inputData) {
        this.workerClass = workerClass;
        this.inputData = inputData;
    }

    Class<? extends ListenableWorker> getWorkerClass() {
        return workerClass;
    }

    Data getInputData() {
        return inputData;
    }

    public static class Builder {
        private final Class<? extends ListenableWorker> workerClass;
        private Data inputData = Data.EMPTY;

        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
        }

        public Builder setInputData(Data inputData) {
            this.inputData = inputData;
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(workerClass, inputData);
        }
    }
}
