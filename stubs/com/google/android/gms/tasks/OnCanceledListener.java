package com.google.android.gms.tasks;

/** Stand-in for Play services' cancel listener. */
public interface OnCanceledListener {
    void onCanceled();
}
