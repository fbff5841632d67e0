package com.google.firebase.storage;

/**
 * Stand-in for Firebase Storage's StorageException: every failed storage call fails with one;
 * getErrorCode() is its error code (-13010 no such object, -13040 cancelled, -13000 other).
 */
public class StorageException extends Exception {
    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;
    public static final int ERROR_CANCELED = -13040;
    private final int code;

    public StorageException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
