package app.sync;

import com.calratec.sdk.utils.LogUtil;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Only logs the failure. Unlike RetryUploadFailureListener, it schedules no retry.
 */
public final class UploadFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception e) {
        e.printStackTrace();
        LogUtil.logError("uploadGameFile failed");
    }
}
