package com.google.android.gms.games;

/** Stand-in for Play Games' events client; the game only creates it. */
public class EventsClient {
    EventsClient() {
    }
}
