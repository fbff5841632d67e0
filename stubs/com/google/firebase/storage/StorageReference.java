package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for Firebase Storage's StorageReference: an object path in its app's folder.
 * child(path) a child; getMetadata() its metadata; getFile(file) a download to a file; delete()
 * delete; putFile(uri) and putFile(uri, metadata) upload a file. Each call is carried out on the main looper
 * after a transfer time of TRANSFER_MS, so a transfer can be cancelled meanwhile; a missing
 * object fails with error -13010.
 */
public class StorageReference {
    /**
     * Every call waits this fixed delay before its work runs, where Firebase's timing depends on
     * the network.
     */
    public static final long TRANSFER_MS = 50L;
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String child) {
        String clean = child.replaceAll("^/+|/+$", "");
        return new StorageReference(storage, path.isEmpty() ? clean : path + "/" + clean);
    }

    private File object() {
        return new File(storage.objects, path);
    }

    private File metadataFile() {
        return new File(storage.metadata, path + ".properties");
    }

    private interface Work<R> {
        R run() throws Exception;
    }

    /** Runs the work after the transfer time unless the task was cancelled; completes the task. */
    private <R, T extends Task<R>> T transfer(T task, Work<R> work) {
        // The file work itself runs on the main thread, where Firebase transfers on background
        // threads and only delivers listener calls there.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (task.isComplete()) {
                return;
            }
            try {
                task.setResult(work.run());
            } catch (StorageException e) {
                task.setException(e);
            } catch (Exception e) {
                task.setException(new StorageException(StorageException.ERROR_UNKNOWN, String.valueOf(e.getMessage())));
            }
        }, TRANSFER_MS);
        return task;
    }

    private void requireObject() throws StorageException {
        if (!object().isFile()) {
            throw new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location: " + path);
        }
    }

    public Task<StorageMetadata> getMetadata() {
        return transfer(new Task<>(), () -> {
            requireObject();
            Properties properties = new Properties();
            Map<String, String> custom = new LinkedHashMap<>();
            if (metadataFile().isFile()) {
                try (InputStream in = new FileInputStream(metadataFile())) {
                    properties.load(in);
                }
            }
            for (String key : properties.stringPropertyNames()) {
                custom.put(key, properties.getProperty(key));
            }
            return new StorageMetadata(custom);
        });
    }

    public FileDownloadTask getFile(File destination) {
        return transfer(new FileDownloadTask(), () -> {
            requireObject();
            Files.copy(object().toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return null;
        });
    }

    public Task<Void> delete() {
        return transfer(new Task<>(), () -> {
            requireObject();
            object().delete();
            metadataFile().delete();
            return null;
        });
    }

    public UploadTask putFile(Uri file) {
        return putFile(file, null);
    }

    public UploadTask putFile(Uri file, StorageMetadata metadata) {
        return transfer(new UploadTask(), () -> {
            // Only the URI's path is read, so only file URIs work, where Firebase also uploads
            // content URIs.
            File source = new File(file.getPath());
            object().getParentFile().mkdirs();
            Files.copy(source.toPath(), object().toPath(), StandardCopyOption.REPLACE_EXISTING);
            Properties properties = new Properties();
            if (metadata != null) {
                properties.putAll(metadata.custom);
            }
            metadataFile().getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(metadataFile())) {
                properties.store(out, null);
            }
            return new UploadTask.TaskSnapshot();
        });
    }
}
