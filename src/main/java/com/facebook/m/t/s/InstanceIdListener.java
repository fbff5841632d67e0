package com.facebook.m.t.s;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Hands Firebase Analytics' app instance id to f_2.sFiIID.
 */
public final class InstanceIdListener implements OnSuccessListener {
    @Override
    public final void onSuccess(Object id) {
        f_2.sFiIID((String) id);
    }
}
