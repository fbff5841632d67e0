package app.sync;

import android.net.Uri;

import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.f_2;
import com.facebook.m.t.s.h_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import util.LocalStorage;
import util.TaskExecutor;

public final class UploadGameFileThread extends Thread {
    public final f_2 manager;
    public final String jsonParams;
    public final String filePath;
    public final String bucket;
    public final boolean useMaxVersion;
    public final long versionA;
    public final long versionB;

    public UploadGameFileThread(f_2 manager, String jsonParams, String filePath, String bucket, boolean useMaxVersion, long versionA, long versionB) {
        this.manager = manager;
        this.jsonParams = jsonParams;
        this.filePath = filePath;
        this.bucket = bucket;
        this.useMaxVersion = useMaxVersion;
        this.versionA = versionA;
        this.versionB = versionB;
    }

    @Override
    public final void run() {
        super.run();
        setName("MJFbUF");
        StorageReference storageRef = FirebaseStorage.getInstance().getReference();
        JSONObject object;
        try {
            // Unparseable jsonParams leaves object null, and the upload still goes ahead with only
            // the version metadata.
            object = new JSONObject(jsonParams);
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        try {
            File file = new File(filePath);
            File tmpFile = new File(filePath + ".FirebaseTmp");
            // The tmp file is created only after the source is known to exist.
            if (!file.exists()) {
                LogUtil.logError("uploadGameFile failed, file not exist");
                return;
            }
            if (!tmpFile.exists()) {
                tmpFile.createNewFile();
            }
            Uri uri = Uri.fromFile(file);
            Uri tmpUri = Uri.fromFile(tmpFile);
            // The upload reads from a temporary copy of the game file.
            if (!h_2.getInstance().cpFUFC(file, tmpFile)) {
                return;
            }
            // An empty f_2.storageFolderOf(manager) ends the thread silently, because that value is a path
            // segment.
            if (f_2.storageFolderOf(manager).isEmpty()) {
                return;
            }
            // The remote name comes from the original file, so the ".FirebaseTmp" suffix never
            // appears there. Example: filePath "/d/save.dat", bucket "b" and folder "u1" give
            // "b/files/u1/save.dat".
            StorageReference fileRef = storageRef.child(bucket + "/files/" + f_2.storageFolderOf(manager) + "/" + uri.getLastPathSegment());
            StorageMetadata.Builder metadataBuilder = new StorageMetadata.Builder();
            // Example: versionA 3 and versionB 7 give "8" with useMaxVersion, and "4" without it.
            if (useMaxVersion) {
                metadataBuilder.setCustomMetadata("version", String.valueOf(Math.max(versionA, versionB) + 1L));
            } else {
                metadataBuilder.setCustomMetadata("version", String.valueOf(versionA + 1L));
            }
            // Each top-level key is copied as text via optString, so nested values become their
            // JSON text.
            if (!jsonParams.isEmpty() && object != null) {
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    metadataBuilder.setCustomMetadata(key, object.optString(key));
                }
            }
            // The tmp copy is uploaded, while uri only supplies the name.
            UploadTask uploadTask = fileRef.putFile(tmpUri, metadataBuilder.build());
            uploadTask.addOnSuccessListener(new OnSuccessListener() {
                public final void notifySuccess() {
                    TaskExecutor.instance.postDelayed(() -> {
                        // The success log is posted to the TaskExecutor rather than run on the
                        // upload callback.
                        h_2.neLgOtPt("", "uploadGameFile success");
                    }, 0L);
                    // Must store the same number as the metadata above, under manager.getStorageFolder() +
                    // "version".
                    if (UploadGameFileThread.this.useMaxVersion) {
                        LocalStorage.getInstance().putLong("firebase_storage", manager.getStorageFolder() + "version", Math.max(versionA, versionB) + 1L);
                    } else {
                        LocalStorage.getInstance().putLong("firebase_storage", manager.getStorageFolder() + "version", versionA + 1L);
                    }
                }

                @Override
                public final void onSuccess(Object o) {
                    notifySuccess();
                }
            });
            uploadTask.addOnFailureListener(new UploadFailureListener(true));
        } catch (Exception e) {
            // Any exception here, such as from createNewFile, is printed, and the thread ends
            // without uploading.
            e.printStackTrace();
        }
    }
}
