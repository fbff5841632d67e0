package app.sync;

import com.calratec.sdk.base.MJSDK;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.f_2;

import params.ParamMap;
import text.CharSequenceHelper;
import util.TaskExecutor;

/**
 * Download callback for one named eee.dat. The remote "ver" is checked against the version saved
 * for that name.
 */
public final class EeeUpdateCallback implements callbacks.MetadataCallback {
    public final EeeUpdater owner;
    public final String key;
    public final long timestamp;

    public EeeUpdateCallback(EeeUpdater owner, String key, long timestamp) {
        this.owner = owner;
        this.key = key;
        this.timestamp = timestamp;
    }

    // Downloads eee.dat for the given name when the remote version is newer.
    private void downloadEeeIfNewer(boolean success, String name, ParamMap data, long timestamp) {
        if (success) {
            owner.getClass();
            // Versions are tracked per name through EeeUpdater.getSavedVersion, not in a single
            // shared value.
            int currentVersion = EeeUpdater.getSavedVersion(name);
            if (data != null) {
                // If "ver" is not a decimal integer, Integer.parseInt throws, and nothing in this
                // method catches it.
                int remoteVersion = Integer.parseInt(data.getString("ver"));
                if (remoteVersion > currentVersion) {
                    f_2 instance = f_2.getInstance();
                    owner.getClass();
                    String platform = MJSDK.getIsAmaP() > 0 ? "amazon" : "android";
                    // Example: c_2.gPN() "a.b" and name "Foo" give "eee/a_b__android/foo/eee.dat".
                    // Every name uses the same eee.dat.tmp file, so the next name starts once
                    // this download has ended.
                    instance.fiStDdFe(CharSequenceHelper.builder("eee/").append(c_2.gPN().replace('.', '_')).append("__").append(platform).append("/").append(name.toLowerCase()).append("/").append("eee.dat").toString(), f_2.fiStDdRtDy() + "eee.dat.tmp", data.getString("md5"), new EeeDownloadListener(this, name, remoteVersion, timestamp));
                } else {
                    owner.next();
                }
            } else {
                // Unlike AaaUpdateCallback, null data and a failed read are both logged through
                // logFailure.
                owner.getClass();
                EeeUpdater.logFailure("null data");
                owner.next();
            }
        } else {
            owner.getClass();
            EeeUpdater.logFailure("read meta data failed");
            owner.next();
        }
    }

    @Override
    public final void onResult(boolean success, ParamMap data) {
        EeeUpdateCallback callback = this;
        // The key and timestamp from construction go through unchanged to EeeDownloadListener.
        TaskExecutor.instance.postDelayed(() -> callback.downloadEeeIfNewer(success, key, data, timestamp), 0L);
    }
}
