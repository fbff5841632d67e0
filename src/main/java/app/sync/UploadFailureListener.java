package app.sync;

import com.calratec.sdk.utils.LogUtil;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Only logs the failure; FileUploadThread never runs its callback on this path.
 */
public final class UploadFailureListener implements OnFailureListener {
    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception e) {
        e.printStackTrace();
        LogUtil.logError("ulFiEF failed" + e.getMessage());
    }
}
