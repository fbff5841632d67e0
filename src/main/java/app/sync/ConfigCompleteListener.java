package app.sync;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ConfigCompleteListener implements OnCompleteListener {
    public final int attempt;
    public final f_2 manager;
    public final String path;

    public ConfigCompleteListener(f_2 helper, String path, int attempt) {
        this.manager = helper;
        this.path = path;
        this.attempt = attempt;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        TaskResultHelper.applyTaskResult(task, this.manager);
        if (f_2.signedInOf(this.manager)) {
            // The attempt count passes through unchanged. A failed check does nothing.
            f_2.saveScoreFor(this.attempt, this.manager, this.path, f_2.rankingIdFor(this.manager));
        }
    }
}
