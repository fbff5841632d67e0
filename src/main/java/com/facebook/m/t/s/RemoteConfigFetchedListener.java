package com.facebook.m.t.s;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Remote config fetched and activated: its values may be read (status 1).
 */
public final class RemoteConfigFetchedListener implements OnSuccessListener {
    @Override
    public final void onSuccess(Object activated) {
        f_2.setFFiT((short) 1);
    }
}
