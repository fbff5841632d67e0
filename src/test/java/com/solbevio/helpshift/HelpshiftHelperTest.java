/*
 * Checks that HelpshiftHelper opens nothing before Init, how it passes metadata and FAQ tags to
 * Helpshift, and how Helpshift events and its callback interface reach the Unity methods
 * subscribed per index. Each test launches UnityPlayerActivity and notes the sizes of the shared
 * message and shown lists, so the asserts see only entries added afterward.
 */
package com.solbevio.helpshift;

import static org.junit.Assert.assertEquals;

import com.helpshift.Helpshift;
import com.jalsatix.number.coloringlife.free.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HelpshiftHelperTest {
    private int sent;
    private int shown;

    @Before
    public void launch() {
        Robolectric.buildActivity(UnityPlayerActivity.class).create().start().resume();
        sent = UnityPlayer.getMessages().size();
        shown = Helpshift.getShown().size();
    }

    /**
     * Gives the part of a shared list added after the noted size.
     */
    private static <T> List<T> after(List<T> all, int before) {
        return all.subList(before, all.size());
    }

    @Test
    public void showsAfterInitAndEventsReachTheSubscribedMethods() {
        HelpshiftHelper.SubscribeUnityCallBackFunctions(0, "Support", "OnBegan");
        HelpshiftHelper.SubscribeUnityCallBackFunctions(2, "Support", "OnCount");
        HelpshiftHelper.ShowConversation();
        assertEquals("a show before Init opens nothing", List.of(), after(Helpshift.getShown(), shown));

        HelpshiftHelper.Init("example.helpshift.test", "key");
        HelpshiftHelper.ShowConversationWithMetadata(new String[]{"a", "b"}, new String[]{"1", "2"}, 0, null, 0);
        HelpshiftHelper.ShowFAQsWithMetadata(1, new String[]{"a", "b"}, new String[]{"1", "2"}, 0, new String[]{"t1", "t2"}, 1);
        // The config keys are blank hidden strings, so each config holds one "" entry: the last put.
        assertEquals(List.of("conversation {={a=1, b=2}}", "faqs {=[t1, t2]}"), after(Helpshift.getShown(), shown));

        // The event names are blank too: only an event named "" reaches sessionBegan.
        Helpshift.getEventListener().onEventOccurred("", Map.of());
        // Index 2's subscriber gets the notification count as its argument, giving OnCount 3;
        // sessionEnded sends nothing because index 1 has no subscriber in this test.
        HelpshiftHelper.callbackinterfaceforunity.didReceiveNotification(3);
        HelpshiftHelper.callbackinterfaceforunity.sessionEnded();
        assertEquals(List.of("UnitySendMessage Support OnBegan ", "UnitySendMessage Support OnCount 3"),
                after(UnityPlayer.getMessages(), sent));
    }

    @Test
    public void keepsTheFirstSubscriptionAndSkipsUnmatchedMetadata() {
        HelpshiftHelper.SubscribeUnityCallBackFunctions(1, "Support", "OnEnded");
        // A second subscription for index 1 is ignored, so sessionEnded still calls Support
        // OnEnded.
        HelpshiftHelper.SubscribeUnityCallBackFunctions(1, "Other", "OnEnded2");
        HelpshiftHelper.Init("example.helpshift.test", "key");
        // Two keys with one value don't pair up; neither this call nor the FAQs call below adds to
        // the shown list.
        HelpshiftHelper.ShowConversationWithMetadata(new String[]{"a", "b"}, new String[]{"1"}, 0, null, 0);
        HelpshiftHelper.ShowFAQsWithMetadata(0, new String[0], new String[0], 0, null, 0);
        HelpshiftHelper.callbackinterfaceforunity.sessionEnded();
        assertEquals(List.of(), after(Helpshift.getShown(), shown));
        assertEquals(List.of("UnitySendMessage Support OnEnded "), after(UnityPlayer.getMessages(), sent));
    }
}
