/*
 * Holds strings only; androidx.work's Data also holds numbers, booleans and arrays.
 */
package androidx.work;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for androidx.work's Data: the string values handed to a worker.
 */
public class Data {
    public static final Data EMPTY = new Data(new TreeMap<>());
    private final Map<String, String> values;

    private Data(Map<String, String> values) {
        this.values = Collections.unmodifiableMap(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }

    public static class Builder {
        private final Map<String, String> values = new TreeMap<>();

        public Builder putString(String key, String value) {
            values.put(key, value);
            return this;
        }

        public Data build() {
            return new Data(new TreeMap<>(values));
        }
    }
}
