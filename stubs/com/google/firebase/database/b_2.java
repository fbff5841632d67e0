package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the Realtime Database's DatabaseReference (obfuscated name b_2): j(path) a child,
 * p(value) sets the value here, f() orders the children (by key), static n() goes offline (the
 * stand-in keeps answering from its memory).
 */
public class b_2 extends Query {
    public static volatile boolean offline;

    b_2(c_2 database, String path) {
        super(database, path, 0);
    }

    public b_2 j(String child) {
        return new b_2(database, c_2.join(path, child));
    }

    public Task<Void> p(Object value) {
        database.write(path, value);
        return Task.forResult(null);
    }

    public Query f() {
        return this;
    }

    public static void n() {
        offline = true;
    }
}
