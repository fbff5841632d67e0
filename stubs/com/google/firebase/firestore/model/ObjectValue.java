package com.google.firebase.firestore.model;

import com.google.firestore.v1.Value;

import java.util.Map;
import java.util.TreeMap;

/** Stands in for Firestore's document value: its field values by field path. */
public final class ObjectValue {
    private final Map<String, Value> fields = new TreeMap<>();

    /**
     * Takes the path as one key, not descending into nested maps like the library.
     */
    public Value get(String path) {
        return fields.get(path);
    }

    public void setAll(Map<String, Value> values) {
        fields.putAll(values);
    }

    @Override
    public ObjectValue clone() {
        ObjectValue copy = new ObjectValue();
        copy.setAll(fields);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ObjectValue && fields.equals(((ObjectValue) o).fields);
    }

    @Override
    public int hashCode() {
        return fields.hashCode();
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
