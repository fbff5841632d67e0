/*
 * Launches UnityPlayerActivity under Robolectric and reads the messages it sends to Unity. One
 * test broadcasts the close-system-dialogs intent with three reasons and checks which ones give a
 * HomeCallBack. The other hands the activity a landscape configuration and checks that the same
 * instance gets it and passes it to its UnityPlayer.
 */
package com.jalsatix.number.coloringlife.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * The message list keeps growing across launches, so only entries after index before count,
     * and the filter drops other messages sent meanwhile.
     */
    private List<String> homeCallsAfter(int before) {
        List<String> all = UnityPlayer.getMessages();
        return all.subList(before, all.size()).stream().filter(line -> line.contains("HomeCallBack")).collect(Collectors.toList());
    }

    @Test
    public void homeAndRecentKeysTellUnityOtherReasonsDoNot() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class)
                .create().start().resume().get();
        String[] reasons = {"homekey", "recentApps", "assist"};
        for (String reason : reasons) {
            int before = UnityPlayer.getMessages().size();
            activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
            // The broadcast is delivered on the main looper, so it must be idled before reading
            // messages.
            shadowOf(Looper.getMainLooper()).idle();
            List<String> sent = homeCallsAfter(before);
            // homekey and recentApps each expect one HomeCallBack with an empty argument; assist
            // expects none.
            assertEquals(reason, reason.equals("assist") ? List.of() : List.of("UnitySendMessage SDKObj HomeCallBack "), sent);
        }
    }

    @Test
    public void aRotationReachesUnityAndKeepsTheActivity() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        Configuration rotated = new Configuration(activity.getResources().getConfiguration());
        rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Width and height are swapped so the change looks like a real rotation, not only an
        // orientation flag.
        rotated.screenWidthDp = activity.getResources().getConfiguration().screenHeightDp;
        rotated.screenHeightDp = activity.getResources().getConfiguration().screenWidthDp;
        controller.configurationChange(rotated);
        // Robolectric recreates an activity for a change it does not declare it handles, so
        // assertSame shows there was no recreation.
        assertSame(activity, controller.get());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, activity.unityPlayer.configuration.orientation);
    }
}
