package com.google.android.gms.ads;

/** Stand-in for a Google paid event's value: micros and precision. */
public class AdValue {
    private final long valueMicros;

    public AdValue(long valueMicros) {
        this.valueMicros = valueMicros;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public int getPrecisionType() {
        return 3;
    }
}
