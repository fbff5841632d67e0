package util;

import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.f_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the body of the "MJCon" document: isValid writes the bytes to tmpEVSS.dat in the data
 * folder (f_2.fiStDdRtDy()), the file the report then names; false when there are none or the
 * write fails.
 */
public class ResponseChecker {
    public static boolean isValid(byte[] body) {
        if (body == null || body.length == 0) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(f_2.fiStDdRtDy() + "tmpEVSS.dat"))) {
            out.write(body);
            return true;
        } catch (IOException e) {
            LogUtil.logError("save tmpEVSS.dat failed: " + e.getMessage());
            return false;
        }
    }
}
