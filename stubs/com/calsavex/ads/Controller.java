package com.calsavex.ads;

import android.util.Log;

import com.calsavex.ads.exceptions.ErrorLevel;

/** Stands in for display.io's SDK controller: its error log, one line an error. */
public final class Controller {
    private static final Controller INSTANCE = new Controller();

    public static Controller getInstance() {
        return INSTANCE;
    }

    public void logError(String message, ErrorLevel level) {
        Log.w("DIO", level + ": " + message);
    }
}
