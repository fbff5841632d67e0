package com.facebook.m.t.s;

import service.CompletionListener;

/** Hears that the MA2 defaults are copied and registered: the consent check is done, ads may load. */
public final class Ma2DefaultsListener implements CompletionListener {
    public final a_2 adManager;

    public Ma2DefaultsListener(a_2 adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onComplete() {
        adManager.gdprChecked = true;
    }
}
