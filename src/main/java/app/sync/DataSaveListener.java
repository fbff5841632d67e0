package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Saves through f_2.deleteFileFor only when f_2.signedInOf is true after the result is applied. Otherwise
 * the value is dropped, with no signInAnonymously() retry.
 */
public final class DataSaveListener implements OnCompleteListener {
    public final f_2 manager;
    public final String key;
    public final String value;

    public DataSaveListener(f_2 manager, String key, String value) {
        this.manager = manager;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onComplete(Task task) {
        TaskResultHelper.applyTaskResult(task, this.manager);
        if (f_2.signedInOf(this.manager)) {
            f_2.deleteFileFor(this.manager, key, value);
        }
    }
}
