package com.google.firebase;

/** Stands in for Firebase's timestamp: seconds and nanoseconds. */
public record Timestamp(long seconds, int nanoseconds) {
}
