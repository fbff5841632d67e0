package com.google.firebase.storage;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Firebase Storage's StorageMetadata: an object's custom metadata;
 * getCustomMetadata(key) is a value, or null.
 */
public class StorageMetadata {
    /**
     * Holds only custom metadata; Firebase's class also carries size, content type and name.
     */
    final Map<String, String> custom;

    StorageMetadata(Map<String, String> custom) {
        this.custom = custom;
    }

    public String getCustomMetadata(String key) {
        return custom.get(key);
    }

    public Set<String> getCustomMetadataKeys() {
        return custom.keySet();
    }

    public static class Builder {
        private final Map<String, String> custom = new LinkedHashMap<>();

        public Builder setCustomMetadata(String key, String value) {
            custom.put(key, value);
            return this;
        }

        public StorageMetadata build() {
            return new StorageMetadata(new LinkedHashMap<>(custom));
        }
    }
}
