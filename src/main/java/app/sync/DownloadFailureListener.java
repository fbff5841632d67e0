/*
 * Failure callback for a game-file download. It prints the stack trace, logs an error and reports
 * the failure through the static f_2.notifyDownloadFileFailed.
 */
package app.sync;

import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnFailureListener;

public final class DownloadFailureListener implements OnFailureListener {
    public final f_2 manager;

    public DownloadFailureListener(f_2 helper) {
        this.manager = helper;
    }

    @Override
    public final void onFailure(Exception e) {
        e.printStackTrace();
        LogUtil.logError("downloadGameFile failed");
        // Reports through the static f_2.notifyDownloadFileFailed with 0. DownloadSuccessListener uses the
        // no-argument overload instead.
        f_2.notifyDownloadFileFailed(0);
    }
}
