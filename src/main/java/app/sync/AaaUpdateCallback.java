/*
 * Compares aaa.dat's remote metadata version with the stored one and, when newer, downloads the
 * file with its md5 to aaa.dat.tmp in the data folder, for AaaDownloadListener to rename and
 * record.
 */
package app.sync;

import com.calratec.sdk.base.MJSDK;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.f_2;

import params.ParamMap;
import strings.TextJoiner;
import text.CharSequenceHelper;
import util.LocalStorage;
import util.TaskExecutor;

public final class AaaUpdateCallback implements callbacks.MetadataCallback {
    public final AaaUpdater owner;

    public AaaUpdateCallback(AaaUpdater owner) {
        this.owner = owner;
    }

    // Downloads aaa.dat when the remote version is newer than the locally stored one.
    private void downloadAaaIfNewer(boolean success, ParamMap data) {
        if (success) {
            owner.getClass();
            int localVersion = LocalStorage.getInstance().getInt("firebase_storage", "aaa_ver", 0);
            if (data != null) {
                int remoteVersion = Integer.parseInt(data.getString("ver"));
                // With nothing stored the local version is 0, so a remote ver of 1 or more
                // downloads; an equal version does nothing.
                if (remoteVersion > localVersion) {
                    f_2 instance = f_2.getInstance();
                    owner.getClass();
                    String platform = MJSDK.getIsAmaP() > 0 ? "amazon" : "android";
                    // The remote folder joins the package name, dots made underscores, with the
                    // platform: package com.a.b on Android gives aaa/com_a_b__android.
                    instance.fiStDdFe(TextJoiner.join(CharSequenceHelper.builder("aaa/").append(c_2.gPN().replace('.', '_')).append("__").append(platform), "/", "aaa.dat"), f_2.fiStDdRtDy() + "aaa.dat.tmp", data.getString("md5"), new AaaDownloadListener(this, remoteVersion));
                }
            }
        }
    }

    @Override
    public final void onResult(boolean success, ParamMap data) {
        AaaUpdateCallback updater = this;
        // The check runs on the task executor, not on the thread that delivers the metadata.
        TaskExecutor.instance.postDelayed(() -> updater.downloadAaaIfNewer(success, data), 0L);
    }
}
