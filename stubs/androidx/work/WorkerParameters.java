package androidx.work;

/**
 * Stand-in for androidx.work's WorkerParameters: the input of one run.
 */
public class WorkerParameters {
    private final Data inputData;

    public WorkerParameters(Data inputData) {
        this.inputData = inputData;
    }

    public Data getInputData() {
        return inputData;
    }
}
