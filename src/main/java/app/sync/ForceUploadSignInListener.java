package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * After recording the task result, calls the five-argument f_2.uploadFileCheckedFor with true when f_2.signedInOf
 * holds. Otherwise it does nothing further.
 */
public final class ForceUploadSignInListener implements OnCompleteListener {
    public final f_2 manager;
    public final String path;
    public final String name;
    public final String content;

    public ForceUploadSignInListener(f_2 helper, String path, String name, String content) {
        this.manager = helper;
        this.path = path;
        this.name = name;
        this.content = content;
    }

    @Override
    public final void onComplete(Task task) {
        TaskResultHelper.applyTaskResult(task, this.manager);
        if (f_2.signedInOf(this.manager)) {
            f_2.uploadFileCheckedFor(this.manager, this.path, this.name, this.content, true);
        }
    }
}
