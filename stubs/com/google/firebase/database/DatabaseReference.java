package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the Realtime Database's DatabaseReference: child(path) a child, setValue(value)
 * sets the value here, f() orders the children (by key), static goOffline() goes offline (the
 * stand-in keeps answering from its memory).
 */
public class DatabaseReference extends Query {
    public static volatile boolean offline;

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, 0);
    }

    public DatabaseReference child(String child) {
        return new DatabaseReference(database, FirebaseDatabase.join(path, child));
    }

    public Task<Void> setValue(Object value) {
        database.write(path, value);
        return Task.forResult(null);
    }

    public Query f() {
        return this;
    }

    public static void goOffline() {
        offline = true;
    }
}
