package app.sync;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.f_2;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import text.CharSequenceHelper;
import util.LocalStorage;

/**
 * Keeps the maker's eee.dat files up to date, one per name in names (a setting; none by
 * default): start(), run once Firebase has started, reads each stored file's metadata from the
 * data app; EeeUpdateCallback then downloads a newer version. Versions are kept per name. The
 * names share one temporary file, so they run one after another: each one's end calls next().
 */
public final class EeeUpdater {
    public static final EeeUpdater INSTANCE = new EeeUpdater();
    public static final List<String> names = new CopyOnWriteArrayList<>();
    private final Queue<String> pending = new ConcurrentLinkedQueue<>();

    public final void start() {
        pending.addAll(names);
        next();
    }

    /** Starts the next name's update, if one is left. */
    public final void next() {
        String name = pending.poll();
        if (name == null) {
            return;
        }
        String platform = MJSDK.getIsAmaP() > 0 ? "amazon" : "android";
        f_2.getInstance().fiStRSMd(CharSequenceHelper.builder("eee/").append(c_2.gPN().replace('.', '_')).append("__").append(platform).append("/").append(name.toLowerCase()).append("/").append("eee.dat").toString(), new EeeUpdateCallback(this, name, System.currentTimeMillis()));
    }

    public static int getSavedVersion(String name) {
        return LocalStorage.getInstance().getInt("firebase_storage", "eee_ver_" + name.toLowerCase(), 0);
    }

    public static void saveVersion(String name, int version) {
        LocalStorage.getInstance().putLong("firebase_storage", "eee_ver_" + name.toLowerCase(), version);
    }

    public static void logFailure(String message) {
        LogUtil.logError("eee update failed: " + message);
    }
}
