package com.google.firebase.database;

/**
 * Stand-in for the Realtime Database's DatabaseError: a read's error message.
 */
public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
