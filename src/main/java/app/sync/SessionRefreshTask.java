/*
 * InitWaitThread posts this task. It calls h_2.nISDE and records its start time with e_2.fiTPE
 * under "nISDE". It starts a session only when an activity exists, and schedules
 * owner.resumeSession for five seconds later. It then calls f_2.iFi at once.
 */
package app.sync;

import android.content.Context;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.f_2;
import com.facebook.m.t.s.h_2;

import util.TaskExecutor;

public final class SessionRefreshTask implements Runnable {
    public final h_2 owner;

    public SessionRefreshTask(h_2 owner) {
        this.owner = owner;
    }

    private void resumeSession() {
        h_2 owner = this.owner;
        h_2 instance = h_2.INSTANCE;
        owner.resumeSession();
    }

    @Override
    public final void run() {
        LogUtil.logWarn("iiiiii");
        // The time is taken before nISDE, so fiTPE receives the moment the task started.
        long currentTimeMillis = System.currentTimeMillis();
        h_2.nISDE();
        e_2.fiTPE(currentTimeMillis, "nISDE");
        Context currentActivity = MJSDK.currentActivity;
        // Without a current activity, owner.startSession is skipped, but the rest still runs.
        if (currentActivity != null) {
            h_2 owner = this.owner;
            currentActivity.getApplicationContext();
            owner.startSession(h_2.neIPsUs());
        }
        SessionRefreshTask session = this;
        // resumeSession runs on the TaskExecutor five seconds from now, while iFi below runs right
        // away in this task.
        TaskExecutor.instance.postDelayed(() -> session.resumeSession(), 5000L);
        f_2.getInstance().iFi();
    }
}
