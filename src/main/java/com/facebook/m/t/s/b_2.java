package com.facebook.m.t.s;

/** Runs a completion listener's completion as a task. */
public final class b_2 implements Runnable {
    public final Ma2DefaultsListener listener;

    public b_2(Ma2DefaultsListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onComplete();
    }
}
