package com.google.android.gms.tasks;

/** Stand-in for the exception getResult throws for a failed task. */
public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
