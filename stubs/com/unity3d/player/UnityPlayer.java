package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Unity engine's player view (the engine is not rebuilt here). It is a plain
 * FrameLayout; UnitySendMessage prints one line per message and keeps it for tests to read, and
 * the last configuration change is kept.
 */
public class UnityPlayer extends FrameLayout {
    private static final List<String> messages = new CopyOnWriteArrayList<>();
    /** The last configuration the activity handed on. */
    public Configuration configuration;

    public UnityPlayer(Activity activity) {
        super(activity);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        String line = "UnitySendMessage " + object + " " + method + " " + message;
        messages.add(line);
        System.out.println(line);
    }

    /** The messages sent so far, oldest first. */
    public static List<String> getMessages() {
        return Collections.unmodifiableList(messages);
    }

    public boolean injectEvent(InputEvent event) {
        return true;
    }

    public void configurationChanged(Configuration newConfig) {
        configuration = newConfig;
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void start() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void lowMemory() {
    }

    public void destroy() {
    }
}
