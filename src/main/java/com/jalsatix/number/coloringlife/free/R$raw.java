/*
 * Raw entry identifiers, which onCreate gives to MJSDK as the notification audio and small icon.
 */
package com.jalsatix.number.coloringlife.free;

public final class R$raw {
    private R$raw() {
    }

    public static int audio_victory = 2131820547;
    public static int smallicon = 2131820558;
}
