package app.sync;

import com.calratec.sdk.base.MJSDK;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.f_2;

import strings.TextJoiner;
import text.CharSequenceHelper;

/**
 * Keeps the maker's aaa.dat up to date: init(), run once Firebase has started, reads the stored
 * file's metadata from the data app; AaaUpdateCallback then downloads a newer version.
 */
public final class AaaUpdater {
    public static final AaaUpdater INSTANCE = new AaaUpdater();

    public final void init() {
        String platform = MJSDK.getIsAmaP() > 0 ? "amazon" : "android";
        f_2.getInstance().fiStRSMd(TextJoiner.join(CharSequenceHelper.builder("aaa/").append(c_2.gPN().replace('.', '_')).append("__").append(platform), "/", "aaa.dat"), new AaaUpdateCallback(this));
    }
}
