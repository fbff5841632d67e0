package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.Task;

public abstract class TaskResultHelper {
    /**
     * Stores task.isSuccessful() on the helper. Every listener here calls this before checking
     * f_2.signedInOf.
     */
    public static void applyTaskResult(Task task, f_2 helper) {
        f_2.setSignedIn(helper, Boolean.valueOf(task.isSuccessful()));
    }
}
