package com.facebook.m.t.s;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * The FL app's sign-in: records whether it is ready and, if so, starts the user's sync.
 */
public final class FlAppSignInListener implements OnCompleteListener {
    public final f_2 manager;

    public FlAppSignInListener(f_2 manager) {
        this.manager = manager;
    }

    @Override
    public final void onComplete(Task task) {
        f_2.setAppReady(manager, task.isSuccessful());
        if (task.isSuccessful()) {
            f_2.startUserSyncFor(manager);
        }
    }
}
