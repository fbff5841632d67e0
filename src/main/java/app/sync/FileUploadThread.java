/*
 * Worker thread that uploads one local file to Firebase Storage under a dated remote path. run
 * builds the path from remoteRoot, h_2's MJgVe value and a UTC date. The default path lies under
 * an exception folder and ends in the day. With useCountryPath it lies under an android folder and
 * ends in c_2.getCny() instead of the day. On success it posts a log line, then rCallback if one
 * was given. On failure UploadFailureListener(false) logs the error. A missing file or an
 * exception while starting the upload ends the thread without the callback.
 */
package app.sync;

import android.net.Uri;

import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.h_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

import util.TaskExecutor;

public final class FileUploadThread extends Thread {
    public final String filePath;
    public final String remoteRoot;
    public final boolean useCountryPath;
    public final Runnable rCallback;

    public FileUploadThread(String filePath, String remoteRoot, boolean useCountryPath, Runnable runnable) {
        this.filePath = filePath;
        this.remoteRoot = remoteRoot;
        this.useCountryPath = useCountryPath;
        this.rCallback = runnable;
    }

    @Override
    public final void run() {
        super.run();
        // The name is set only once run starts, so until then the thread keeps its default name.
        setName("MJFbUFE");
        StorageReference root = FirebaseStorage.getInstance().getReference();
        try {
            File fi = new File(filePath);
            if (!fi.exists()) {
                LogUtil.logError("ulFiEF failed, file not exist");
                return;
            }
            Uri fileUri = Uri.fromFile(fi);
            Calendar teTime = Calendar.getInstance();
            // A nonzero getNtUTS value is treated as seconds and replaces the device clock. A
            // value of 0 keeps Calendar's current time.
            long networkTime = h_2.getNtUTS();
            if (0 != networkTime) {
                teTime.setTimeInMillis(networkTime * 1000);
            }
            // The zone is set after the instant, so the fields below are read in UTC.
            teTime.setTimeZone(TimeZone.getTimeZone("UTC"));
            String sYear = teTime.get(1) + "";
            // Calendar.MONTH (field 2) counts from 0, hence the +1; fields 1 and 5 are YEAR and
            // DAY_OF_MONTH. No field is zero-padded, so the third month becomes "3", not "03".
            String sMonth = (teTime.get(2) + 1) + "";
            String sDay = teTime.get(5) + "";
            String dst = remoteRoot + "/exception/android/" + h_2.getInstance().MJgVe()
                    + "/" + sYear + "/" + sMonth + "/" + sDay + "/" + fileUri.getLastPathSegment();
            // The country path replaces the exception path entirely rather than extending it.
            if (useCountryPath) {
                dst = remoteRoot + "/android/" + h_2.getInstance().MJgVe() + "/"
                        + sYear + "/" + sMonth + "/" + c_2.getCny() + "/" + fileUri.getLastPathSegment();
            }
            StorageTask upload = root.child(dst).putFile(fileUri);
            upload.addOnSuccessListener(new OnSuccessListener() {
                public final void onUploadSuccess() {
                    TaskExecutor instance = TaskExecutor.INSTANCE;
                    instance.postDelayed(() -> {
                        h_2.neLgOtPt("", "ulFiEF success");
                    }, 0);
                    // rCallback is optional and is posted only after the success log.
                    if (null != FileUploadThread.this.rCallback) {
                        TaskExecutor.INSTANCE.postDelayed(FileUploadThread.this.rCallback, 0);
                    }
                }

                @Override
                public final void onSuccess(Object obj) {
                    onUploadSuccess();
                }
            });
            upload.addOnFailureListener(new UploadFailureListener(false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
