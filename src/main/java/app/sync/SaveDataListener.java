package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Saves key and value through f_2.deleteFileFor when f_2.signedInOf is true. Otherwise it calls signInAnonymously() once
 * and saves only if signedInOf is true after that.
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
        if (f_2.signedInOf(this.manager)) {
            f_2.deleteFileFor(this.manager, key, value);
        } else {
            // If signedInOf is still false after signInAnonymously(), the save is dropped silently.
            f_2.authOf(this.manager).signInAnonymously().addOnCompleteListener(new OnCompleteListener() {
                @Override
                public final void onComplete(Task task) {
                    TaskResultHelper.applyTaskResult(task, SaveDataListener.this.manager);
                    if (f_2.signedInOf(SaveDataListener.this.manager)) {
                        SaveDataListener listener = SaveDataListener.this;
                        f_2.deleteFileFor(listener.manager, listener.key, listener.value);
                    }
                }
            });
        }
    }
}
