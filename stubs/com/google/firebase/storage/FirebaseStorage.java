package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Storage's FirebaseStorage: each app's objects are files in a folder on
 * this machine, under the setting firebase.storage.dir (a new temporary folder when unset), their
 * custom metadata beside them. getInstance() is the default app's storage, getInstance(app) an
 * app's, getReference() the root reference.
 */
public class FirebaseStorage {
    private static final Map<FirebaseApp, FirebaseStorage> STORAGES = new HashMap<>();
    private static File root;
    final File objects;
    final File metadata;

    private FirebaseStorage(File folder) {
        objects = new File(folder, "objects");
        metadata = new File(folder, "metadata");
    }

    public static FirebaseStorage getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseStorage getInstance(FirebaseApp app) {
        return STORAGES.computeIfAbsent(app, key -> new FirebaseStorage(new File(root(), "app-" + key.name)));
    }

    /** The folder that holds every app's objects. */
    public static synchronized File root() {
        if (root == null) {
            String setting = System.getProperty("firebase.storage.dir");
            try {
                root = setting != null ? new File(setting) : Files.createTempDirectory("firebase-storage").toFile();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return root;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
