package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Saves key and value through f_2.OooO0o0 when f_2.OooO0O0 is true. Otherwise it calls j() once
 * and saves only if OooO0O0 is true after that.
 */
public final class SaveDataListener implements OnCompleteListener {
    public final f_2 manager;
    public final String key;
    public final String value;

    public SaveDataListener(f_2 manager, String key, String value) {
        this.manager = manager;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onComplete(Task task) {
        TaskResultHelper.applyTaskResult(task, this.manager);
        if (f_2.OooO0O0(this.manager)) {
            f_2.OooO0o0(this.manager, key, value);
        } else {
            // If OooO0O0 is still false after j(), the save is dropped silently.
            f_2.OooO0o(this.manager).j().addOnCompleteListener(new OnCompleteListener() {
                @Override
                public final void onComplete(Task task) {
                    TaskResultHelper.applyTaskResult(task, SaveDataListener.this.manager);
                    if (f_2.OooO0O0(SaveDataListener.this.manager)) {
                        SaveDataListener listener = SaveDataListener.this;
                        f_2.OooO0o0(listener.manager, listener.key, listener.value);
                    }
                }
            });
        }
    }
}
