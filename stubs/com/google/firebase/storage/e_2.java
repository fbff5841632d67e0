package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Storage (obfuscated name e_2; FirebaseStorage is its library name): each
 * app's objects are files in a folder on this machine, under the setting firebase.storage.dir (a
 * new temporary folder when unset), their custom metadata beside them. f() is the default app's
 * storage, g(app) an app's, l() the root reference.
 */
public class e_2 extends FirebaseStorage {
    private static final Map<FirebaseApp, e_2> STORAGES = new HashMap<>();
    private static File root;
    final File objects;
    final File metadata;

    private e_2(File folder) {
        objects = new File(folder, "objects");
        metadata = new File(folder, "metadata");
    }

    public static e_2 f() {
        return g(FirebaseApp.getInstance());
    }

    public static synchronized e_2 g(FirebaseApp app) {
        return STORAGES.computeIfAbsent(app, key -> new e_2(new File(root(), "app-" + key.name)));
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

    public i_2 l() {
        return new i_2(this, "");
    }

    @Override
    public StorageReference getReference() {
        return l();
    }
}
