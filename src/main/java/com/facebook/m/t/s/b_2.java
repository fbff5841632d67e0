package com.facebook.m.t.s;

/** Runs a completion listener's completion as a task. */
public final class b_2 implements Runnable {
    public final a_2$r listener;

    public b_2(a_2$r listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onComplete();
    }
}
