package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Realtime Database's FirebaseDatabase: the default app's tree of values in
 * memory. getInstance() the database, getReference(path) a reference. Values are kept as the library keeps them:
 * whole numbers as Long, decimals as Double, maps as objects; null removes.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final TreeMap<String, Object> root = new TreeMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        // No check for characters the library rejects, such as '.', '#' or '$'.
        return new DatabaseReference(this, join("", path));
    }

    static String join(String parent, String child) {
        StringBuilder path = new StringBuilder(parent);
        for (String segment : child.split("/")) {
            if (!segment.isEmpty()) {
                path.append(path.length() == 0 ? "" : "/").append(segment);
            }
        }
        return path.toString();
    }

    synchronized Object read(String path) {
        Object value = root;
        for (String segment : path.isEmpty() ? new String[0] : path.split("/")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(segment) : null;
        }
        return value == root && root.isEmpty() ? null : store(value);
    }

    synchronized void write(String path, Object value) {
        // The root path stores the value under an empty key instead of replacing the whole tree as
        // the library does.
        String[] segments = path.split("/");
        TreeMap<String, Object> parent = root;
        for (int i = 0; i < segments.length - 1; i++) {
            Object child = parent.get(segments[i]);
            if (!(child instanceof TreeMap)) {
                child = new TreeMap<String, Object>();
                parent.put(segments[i], child);
            }
            parent = (TreeMap<String, Object>) child;
        }
        Object stored = store(value);
        if (stored == null) {
            parent.remove(segments[segments.length - 1]);
        } else {
            parent.put(segments[segments.length - 1], stored);
        }
    }

    private static Object store(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = store(entry.getValue());
                if (child != null) {
                    map.put(String.valueOf(entry.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        // Beans are kept as given; the library stores their properties as a map.
        return value;
    }
}
