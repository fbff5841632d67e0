package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase Storage's StorageTask (obfuscated name x_2): a transfer that u() cancels
 * while it is under way; a cancelled transfer fails with error -13040.
 */
public class x_2<T> extends Task<T> {
    public synchronized boolean u() {
        if (isComplete()) {
            return false;
        }
        setException(new StorageException(StorageException.ERROR_CANCELED, "The operation was cancelled."));
        return true;
    }
}
