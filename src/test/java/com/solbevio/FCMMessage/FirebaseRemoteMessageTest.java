/*
 * Checks that launching UnityPlayerActivity with extra push fields enqueues one MyWorker run with
 * those fields as its input, while a plain launch enqueues nothing.
 */
package com.solbevio.FCMMessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkManager;

import com.jalsatix.number.coloringlife.free.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseRemoteMessageTest {
    /**
     * The finished-run list is shared across launches, so only runs added after this launch are
     * returned; idling lets the posted work run.
     */
    private List<String> workRunAfterLaunch(Intent intent) {
        int before = WorkManager.getFinished().size();
        Robolectric.buildActivity(UnityPlayerActivity.class, intent).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> all = WorkManager.getFinished();
        return all.subList(before, all.size());
    }

    @Test
    public void aTappedPushIsHandedToMyWorkerAndAPlainLaunchSchedulesNothing() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), UnityPlayerActivity.class);
        assertEquals(List.of(), workRunAfterLaunch(launch));
        // The launch intent now also carries the activity's own "unity" extra.
        Intent push = new Intent(launch).putExtra("campaign", "spring").putExtra("level", 7);
        // The activity's own unity extra is left out of the input, and the int 7 arrives as the
        // string 7.
        assertEquals(List.of(MyWorker.class.getName() + " {campaign=spring, level=7} SUCCESS"), workRunAfterLaunch(push));
    }
}
