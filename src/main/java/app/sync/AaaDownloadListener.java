package app.sync;

import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.f_2;

import java.io.File;

import callbacks.DownloadCallback;
import util.LocalStorage;

/**
 * Ends an aaa.dat download: the checked aaa.dat.tmp becomes aaa.dat in the data folder and its
 * version is stored where AaaUpdateCallback reads it.
 */
public final class AaaDownloadListener implements DownloadCallback {
    public final AaaUpdateCallback updater;
    public final int version;

    public AaaDownloadListener(AaaUpdateCallback updater, int version) {
        this.updater = updater;
        this.version = version;
    }

    @Override
    public final void onResult(String text, boolean ok) {
        if (ok && new File(text).renameTo(new File(f_2.fiStDdRtDy() + "aaa.dat"))) {
            LocalStorage.getInstance().putLong("firebase_storage", "aaa_ver", version);
        } else {
            LogUtil.logError("aaa update failed: " + text);
        }
    }
}
