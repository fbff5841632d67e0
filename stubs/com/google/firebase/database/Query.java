package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Realtime Database's Query: the data at a path, its children ordered by key
 * and, after e(n), only the first n. addListenerForSingleValueEvent(listener) reads it once and
 * answers on the main looper.
 */
public class Query {
    final FirebaseDatabase database;
    final String path;
    private final int limit;

    Query(FirebaseDatabase database, String path, int limit) {
        this.database = database;
        this.path = path;
        this.limit = limit;
    }

    public Query e(int limit) {
        return new Query(database, path, limit);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object value = database.read(path);
        if (value instanceof Map && limit > 0) {
            TreeMap<String, Object> first = new TreeMap<>();
            for (Map.Entry<String, Object> entry : ((TreeMap<String, Object>) value).entrySet()) {
                if (first.size() == limit) {
                    break;
                }
                first.put(entry.getKey(), entry.getValue());
            }
            value = first;
        }
        String key = path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
        DataSnapshot snapshot = new DataSnapshot(key, value);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
