/*
 * Logs a warning once the Google task completes, whether or not it succeeded.
 */
package app.sync;

import com.calratec.sdk.utils.LogUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class LogoutListener implements OnCompleteListener {
    @Override
    public final void onComplete(Task task) {
        LogUtil.logWarn("google lgoout success");
    }
}
