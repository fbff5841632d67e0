package com.jalsatix.number.coloringlife.free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the program under Robolectric as Android would: the launcher activity is created,
 * started and resumed, the main looper runs the start-up's delayed work for a bounded time
 * (-Dstart.seconds, 30 by default, with a quarter second of real time each for the session's threads), then the activity is paused, stopped and destroyed. The log
 * and every UnitySendMessage line are printed. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws InterruptedException {
        ShadowLog.stream = System.out;
        ActivityController<UnityPlayerActivity> controller =
                Robolectric.buildActivity(UnityPlayerActivity.class).create().start().resume();
        System.out.println("== activity created, started and resumed");
        int seconds = Integer.getInteger("start.seconds", 30);
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(250);
        }
        controller.pause().stop().destroy();
        System.out.println("== activity paused, stopped and destroyed");
        System.out.println("== UnitySendMessage lines:");
        UnityPlayer.getMessages().forEach(System.out::println);
    }
}
