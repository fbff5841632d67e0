package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Facebook app events (no analytics server here): each call prints one line and is
 * kept in calls for tests to read.
 */
public class AppEventsLogger {
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    private static void record(String line) {
        calls.add(line);
        System.out.println("AppEventsLogger " + line);
    }

    public void logEvent(String name) {
        record("logEvent " + name);
    }

    public void logEvent(String name, Bundle params) {
        record("logEvent " + name + " " + params);
    }

    public void logEvent(String name, double value, Bundle params) {
        record("logEvent " + name + " " + value + " " + params);
    }

    public void logPurchase(BigDecimal amount, Currency currency) {
        record("logPurchase " + amount + " " + currency);
    }
}
