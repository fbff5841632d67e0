/*
 * Bridges a Unity game to the Helpshift support SDK through static calls. setMainActivity must run
 * first: it stores the activity that every Helpshift call uses, creates an empty subscription map
 * and points callbackinterfaceforunity at the callback below. SubscribeUnityCallBackFunctions
 * records which Unity object and method receive each event type. Init installs the SDK with a
 * listener that routes session and notification events through that callback into
 * UnityPlayer.UnitySendMessage. The Show methods build a fresh flags map on each call and open
 * conversation or FAQ screens.
 */
package com.solbevio.helpshift;

import callback.UnityCallback;
import callback.UnitySubscription;

import android.app.Activity;
import android.util.Log;

import com.helpshift.Helpshift;
import com.helpshift.HelpshiftAuthenticationFailureReason;
import com.helpshift.HelpshiftEventsListener;
import com.helpshift.UnsupportedOSVersionException;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import strings.StringDecoder;

public class HelpshiftHelper
{
    /**
     * Keyed by the raw int passed to SubscribeUnityCallBackFunctions, while the callbacks look
     * entries up by the enum constants' getValue(), so a subscription is reached only when those
     * numbers match.
     */
    static public Map<Integer,UnitySubscription> unitysubscribemap;
    static public UnityCallback callbackinterfaceforunity;
    private static Activity currentactivity = null;

    /**
     * Calling this again replaces the map with an empty one, so all earlier subscriptions are lost
     * and must be made again.
     */
    static public void setMainActivity(Activity activity){
        currentactivity = activity;
        unitysubscribemap = new HashMap<Integer,UnitySubscription>();
        callbackinterfaceforunity = currentcallbackinterfaceforunity;
    }

    static public void SubscribeUnityCallBackFunctions(int type,String objectname,String methodname)
    {
        // Before setMainActivity the map is null, so the subscription is logged and dropped rather
        // than throwing.
        if (unitysubscribemap == null)
        {
            Log.e(StringDecoder.decode("",""), StringDecoder.decode("",""));
            return;
        }

        // The first subscription for a type wins; a later one with the same type is logged and
        // ignored, not replaced.
        if (unitysubscribemap.get(type) != null)
        {
            Log.e(StringDecoder.decode("",""), StringDecoder.decode("",""));
            return;
        }

        UnitySubscription unitysubscription = new UnitySubscription();
        unitysubscription.type = HelpshiftHelperSubscribeType.valueOf(type);
        unitysubscription.gameObject = objectname;
        unitysubscription.method = methodname;
        unitysubscribemap.put(type,unitysubscription);
    }

    static public void AddCampaignsProperty(String[] keys,String[] values)
    {
        if (keys == null || values == null)
            return;

        // Empty or mismatched arrays return silently; with repeated keys the later value
        // overwrites, e.g. keys {"a","a"} with values {"1","2"} leave "a" mapped to "2".
        if (keys.length == 0 || keys.length != values.length)
            return;

        // The collected properties are not forwarded anywhere.
        Map<String, Object> customIssueFields = new HashMap<>();
        for (int i = 0;i < keys.length;i++)
        {
            customIssueFields.put(keys[i],values[i]);
        }
    }

    static public void ShowCampaignsInbox()
    {
    }

    /**
     * setMainActivity makes this object callbackinterfaceforunity right after creating the map.
     * Each method sends to the Unity object and method subscribed for its type, or logs when there
     * is none.
     */
    private static UnityCallback currentcallbackinterfaceforunity = new UnityCallback() {
        @Override
        public void sessionEnded() {
            UnitySubscription unitysubscription = unitysubscribemap.get(HelpshiftHelperSubscribeType.SUBSCRIBETYPE_onSessionEndedListener.getValue());
            if (unitysubscription == null)
                Log.e(StringDecoder.decode("",""), StringDecoder.decode("",""));
            else
                UnityPlayer.UnitySendMessage(unitysubscription.gameObject, unitysubscription.method,"");
        }

        @Override
        public void sessionBegan() {
            UnitySubscription unitysubscription = unitysubscribemap.get(HelpshiftHelperSubscribeType.SUBSCRIBETYPE_onSessionBeganListener.getValue());
            if (unitysubscription == null)
                Log.e(StringDecoder.decode("",""), StringDecoder.decode("",""));
            else
                UnityPlayer.UnitySendMessage(unitysubscription.gameObject, unitysubscription.method,"");
        }

        @Override
        public void didReceiveNotification(int newNotificationCount) {
            // The count travels as its decimal string, e.g. 3 becomes "3", because
            // UnitySendMessage carries a single string argument.
            UnitySubscription unitysubscription = unitysubscribemap.get(HelpshiftHelperSubscribeType.SUBSCRIBETYPE_onDidReceiveNotificationListener.getValue());
            if (unitysubscription == null)
                Log.e(StringDecoder.decode("",""), StringDecoder.decode("",""));
            else
                UnityPlayer.UnitySendMessage(unitysubscription.gameObject, unitysubscription.method,"" + newNotificationCount);
        }
    };

    /**
     * Needs setMainActivity first, since the SDK is installed on that activity's Application.
     */
    static public void Init(String domainname,String apikey)
    {
        Map<String, Object> helpshiftconfig = new HashMap<>();
        helpshiftconfig.put(StringDecoder.decode("",""),true);
        helpshiftconfig.put(StringDecoder.decode("",""),true);
        // On an unsupported OS the exception is logged and the events listener is never set, so no
        // events reach Unity.
        try {
            Helpshift.install(currentactivity.getApplication(), apikey, domainname, helpshiftconfig);

            Helpshift.setHelpshiftEventsListener(new HelpshiftEventsListener() {
                @Override
                public void onUserAuthenticationFailure(HelpshiftAuthenticationFailureReason helpshiftAuthenticationFailureReason) {
                }

                @Override
                public void onEventOccurred(String type, Map<String, Object> data) {
                    // Forwards session and notification events to the Unity callbacks
                    if (type.equals(StringDecoder.decode("","")))
                    {
                        callbackinterfaceforunity.sessionBegan();
                    }
                    else if (type.equals(StringDecoder.decode("","")))
                    {
                        callbackinterfaceforunity.sessionEnded();
                    }
                    else if (type.equals(StringDecoder.decode("","")))
                    {
                        // The entry is cast to Integer and unboxed, so a missing entry throws
                        // NullPointerException and a non-Integer value throws ClassCastException.
                        // Event types that match none of the three branches are ignored.
                        int newNotificationCount = (Integer) data.get(StringDecoder.decode("",""));
                        callbackinterfaceforunity.didReceiveNotification(newNotificationCount);
                    }
                }
            });

        } catch (UnsupportedOSVersionException e) {
            Log.e(StringDecoder.decode("",""), StringDecoder.decode("","") + e);
        }
    }

    static public void ShowConversation()
    {
        Map<String, Object> configFlags = new HashMap<>();
        configFlags.put(StringDecoder.decode("",""), false);
        Helpshift.showConversation(currentactivity, configFlags);
    }

    /**
     * When keys or values are null, empty or of different lengths, the method returns without
     * opening any screen.
     */
    static public void ShowConversationWithMetadata(String[] keys,String[] values,int showscreen,String[] tags,int settags)
    {
        if (keys == null || values == null)
            return;

        if (keys.length == 0 || keys.length != values.length)
            return;

        Map<String, Object> customMetadata = new HashMap<>();
        for (int i = 0;i < keys.length;i++)
        {
            customMetadata.put(keys[i],values[i]);
        }

        Map<String, Object> configFlags = new HashMap<>();
        configFlags.put(StringDecoder.decode("",""), false);
        configFlags.put(StringDecoder.decode("",""), customMetadata);

        // Tags are sent only when settags is non-zero and the array has entries; e.g. settags 0
        // with tags {"vip"} drops the tags.
        if (settags == 0 || tags == null || tags.length == 0)
        {

        }
        else
        {
            configFlags.put(StringDecoder.decode("",""), tags);
        }

        Helpshift.showConversation(currentactivity, configFlags);
    }

    static public void ShowFAQs(int showtype)
    {
        Map<String, Object> configFlags = new HashMap<>();
        // showtype 1 takes the first entry; any other value, such as 0 or 2, takes the second.
        if (showtype == 1)
            configFlags.put(StringDecoder.decode("",""), StringDecoder.decode("",""));
        else
            configFlags.put(StringDecoder.decode("",""), StringDecoder.decode("",""));
        configFlags.put(StringDecoder.decode("",""), false);
        Helpshift.showFAQs(currentactivity, configFlags);
    }

    /**
     * Combines the showtype choice of ShowFAQs with the metadata and tag handling of
     * ShowConversationWithMetadata. As there, invalid key or value arrays return without opening a
     * screen.
     */
    static public void ShowFAQsWithMetadata(int showtype,String[] keys,String[] values,int showscreen,String[] tags,int settags)
    {
        if (keys == null || values == null)
            return;

        if (keys.length == 0 || keys.length != values.length)
            return;

        Map<String, Object> customMetadata = new HashMap<>();
        for (int i = 0;i < keys.length;i++)
        {
            customMetadata.put(keys[i],values[i]);
        }

        Map<String, Object> configFlags = new HashMap<>();
        if (showtype == 1)
            configFlags.put(StringDecoder.decode("",""), StringDecoder.decode("",""));
        else
            configFlags.put(StringDecoder.decode("",""), StringDecoder.decode("",""));
        configFlags.put(StringDecoder.decode("",""), false);
        configFlags.put(StringDecoder.decode("",""), customMetadata);

        if (settags == 0 || tags == null || tags.length == 0)
        {

        }
        else
        {
            configFlags.put(StringDecoder.decode("",""), tags);
        }

        Helpshift.showFAQs(currentactivity, configFlags);
    }
};
