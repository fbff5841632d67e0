/*
 * Copies every custom metadata entry of a storage object into a ParamMap and passes it to the
 * callback with true.
 */
package com.facebook.m.t.s;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageMetadata;

import callbacks.MetadataCallback;
import params.ParamMap;

/**
 * Hands a data file's custom metadata to its callback.
 */
public final class MetadataSuccessListener implements OnSuccessListener {
    public final MetadataCallback callback;

    public MetadataSuccessListener(MetadataCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        // The task result must be a StorageMetadata, or the cast throws.
        StorageMetadata metadata = (StorageMetadata) result;
        ParamMap data = new ParamMap();
        for (String key : metadata.getCustomMetadataKeys()) {
            data.put(metadata.getCustomMetadata(key), key);
        }
        // With a null callback, the collected metadata is dropped.
        if (callback != null) {
            callback.onResult(true, data);
        }
    }
}
