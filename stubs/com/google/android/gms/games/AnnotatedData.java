package com.google.android.gms.games;

/** Stand-in for Play Games' result wrapper: the loaded value (null when there is none). */
public class AnnotatedData<T> {
    private final T value;

    AnnotatedData(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
