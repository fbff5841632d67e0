package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Calls f_2.OooO00o with retries, key and f_2.OooO(manager) when f_2.OooO0O0 is true. Otherwise it
 * calls j() once and makes the call only if OooO0O0 becomes true.
 */
public final class TokenCheckListener implements OnCompleteListener {
    public final f_2 manager;
    public final String key;
    public final int retries;

    public TokenCheckListener(f_2 manager, String key, int retries) {
        this.manager = manager;
        this.key = key;
        this.retries = retries;
    }

    @Override
    public final void onComplete(Task task) {
        TaskResultHelper.applyTaskResult(task, this.manager);
        if (f_2.OooO0O0(this.manager)) {
            f_2 manager = this.manager;
            String keyValue = key;
            // The storage key is read when the task completes, not when the listener was created.
            String storageKey = f_2.OooO(manager);
            f_2.OooO00o(retries, manager, keyValue, storageKey);
        } else {
            // If OooO0O0 is still false after j(), nothing further happens.
            f_2.OooO0o(this.manager).j().addOnCompleteListener(new OnCompleteListener() {
                @Override
                public final void onComplete(Task task) {
                    TaskResultHelper.applyTaskResult(task, TokenCheckListener.this.manager);
                    if (f_2.OooO0O0(TokenCheckListener.this.manager)) {
                        TokenCheckListener listener = TokenCheckListener.this;
                        f_2 manager = listener.manager;
                        String keyValue = listener.key;
                        String storageKey = f_2.OooO(manager);
                        f_2.OooO00o(TokenCheckListener.this.retries, manager, keyValue, storageKey);
                    }
                }
            });
        }
    }
}
