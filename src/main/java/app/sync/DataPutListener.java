package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Same rule as DataSaveListener: f_2.deleteFileFor is called only when f_2.signedInOf is true, and nothing
 * is retried.
 */
public final class DataPutListener implements OnCompleteListener {
    public final f_2 manager;
    public final String key;
    public final String value;

    public DataPutListener(f_2 manager, String key, String value) {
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
