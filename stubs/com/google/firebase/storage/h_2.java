package com.google.firebase.storage;

import java.util.Map;

/**
 * Stand-in for Firebase Storage's StorageMetadata as the code reads it (obfuscated name h_2):
 * w(key) is a custom metadata value, or null.
 */
public class h_2 extends StorageMetadata {
    h_2(Map<String, String> custom) {
        super(custom);
    }

    public String w(String key) {
        return custom.get(key);
    }
}
