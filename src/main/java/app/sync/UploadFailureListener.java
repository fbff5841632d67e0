package app.sync;

import com.calratec.sdk.utils.LogUtil;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Only logs the failure; FileUploadThread never runs its callback on this path. Unlike
 * RetryUploadFailureListener, it schedules no retry. gameFile tells which upload failed:
 * UploadGameFileThread's game file, or FileUploadThread's extra file.
 */
public final class UploadFailureListener implements OnFailureListener {
    public final boolean gameFile;

    public UploadFailureListener(boolean gameFile) {
        this.gameFile = gameFile;
    }

    @Override
    public final void onFailure(Exception e) {
        e.printStackTrace();
        if (gameFile) {
            LogUtil.logError("uploadGameFile failed");
        } else {
            LogUtil.logError("ulFiEF failed" + e.getMessage());
        }
    }
}
