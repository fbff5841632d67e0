package app.sync;

import com.facebook.m.t.s.f_2;
import com.facebook.m.t.s.h_2;

import java.io.File;

import callbacks.DownloadCallback;

/**
 * Ends one name's eee.dat download: the checked eee.dat.tmp becomes eee/<name>/eee.dat in the data
 * folder and the name's version is stored; the time since the update started is logged.
 */
public final class EeeDownloadListener implements DownloadCallback {
    public final EeeUpdateCallback callback;
    public final String name;
    public final int version;
    public final long startTime;

    public EeeDownloadListener(EeeUpdateCallback callback, String name, int version, long startTime) {
        this.callback = callback;
        this.name = name;
        this.version = version;
        this.startTime = startTime;
    }

    @Override
    public final void onResult(String text, boolean ok) {
        File target = new File(f_2.fiStDdRtDy() + "eee/" + name.toLowerCase() + "/eee.dat");
        target.getParentFile().mkdirs();
        if (ok && new File(text).renameTo(target)) {
            EeeUpdater.saveVersion(name, version);
            h_2.neLgOtPt("eee", name + " " + version + " in " + (System.currentTimeMillis() - startTime) + " ms");
        } else {
            EeeUpdater.logFailure(text);
        }
        callback.owner.next();
    }
}
