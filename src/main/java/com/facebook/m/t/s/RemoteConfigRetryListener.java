package com.facebook.m.t.s;

import com.google.android.gms.tasks.OnFailureListener;

import util.TaskExecutor;

/**
 * A failed remote config fetch is tried again after five seconds, five times, then marked failed
 * (status 0), which ends the wait of the country check.
 */
public final class RemoteConfigRetryListener implements OnFailureListener {
    public final int retryCount;
    public final long expireSeconds;
    public final f_2 manager;

    public RemoteConfigRetryListener(int retryCount, long expireSeconds, f_2 manager) {
        this.retryCount = retryCount;
        this.expireSeconds = expireSeconds;
        this.manager = manager;
    }

    @Override
    public final void onFailure(Exception e) {
        if (retryCount < 5) {
            TaskExecutor.main.postDelayed(() -> manager.fetchRemoteConfig(expireSeconds, retryCount + 1), 5000L);
        } else {
            f_2.setFFiT((short) 0);
        }
    }
}
