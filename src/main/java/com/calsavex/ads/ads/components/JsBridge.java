/*
 * Exposes an MRAID-style JavaScript interface to a WebView and forwards each call to a BridgeHost.
 * JavaScript calls arrive on a WebView background thread, so query methods return the host's value
 * directly on that thread. Most calls that change state or the UI are posted to the supplied
 * Handler and run there in the order they were posted. createCalendarEvent turns the page's JSON
 * into a calendar insert intent. The two static helpers report each intent to a brand-safety hook
 * before starting it.
 */
package com.calsavex.ads.ads.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.CalendarContract;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import helpers.MraidFeatures;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    private BridgeHost listener;
    /**
     * Every posted Runnable runs on this handler's thread, in posting order.
     */
    private Handler handler;

    public JsBridge(Handler handler, BridgeHost bridgeHost) {
        this.listener = bridgeHost;
        this.handler = handler;
    }


    @JavascriptInterface
    public boolean resize() {
        return true;
    }

    @JavascriptInterface
    public void playVideo(final String url) {
        // The string is parsed into a Uri only when the runnable runs on the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.playVideo2(Uri.parse(url));
            }
        });
    }

    @JavascriptInterface
    public String getState() {
        // Read directly on the JavaScript thread, not through the handler.
        return listener.getState2();
    }

    @JavascriptInterface
    @Deprecated
    public boolean isViewable() {
        return listener.isViewable2();
    }

    @JavascriptInterface
    public boolean supports(String feature) {
        // A null context answers false for every feature.
        Context context = listener.getContext();
        if (context != null) {
            switch (feature) {
                // tel and sms share one check, the device's telephony feature.
                case "tel":
                case "sms":
                    PackageManager pm = context.getPackageManager();
                    return pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
                case "calendar":
                    return MraidFeatures.supportsCalendar(context);
                case "storePicture":
                    return MraidFeatures.supportsStorePicture(context);
                case "inlineVideo":
                    // Inline video needs an Activity context; any other context answers false.
                    if (context instanceof Activity) {
                        return MraidFeatures.supportsInlineVideo((Activity) context, listener.getWebView());
                    }else{
                        return false;
                    }
                case "location":
                    return MraidFeatures.supportsLocation(context);
            }
        }
        // Unknown feature names fall through to false.
        return false;
    }

    @JavascriptInterface
    public boolean isRedirectDisabled() {
        return listener.isRedirectDisabled2();
    }

    @JavascriptInterface
    public void close() {
        // Visibility is cleared and the state set to hidden before close2 runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.setVisible(false);
                listener.setState("hidden");
                listener.close2();
            }
        });
    }

    @JavascriptInterface
    public void fallback() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Same order as close, but ends with fallbackClose instead of close2.
                listener.setVisible(false);
                listener.setState("hidden");
                listener.fallbackClose();
            }
        });
    }

    @JavascriptInterface
    public void unload() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike close, this leaves visibility and state untouched.
                listener.close2();
            }
        });
    }

    @JavascriptInterface
    public String getCurrentAppOrientation() {
        return listener.getCurrentAppOrientation2();
    }

    @JavascriptInterface
    public String getScreenSize() {
        return listener.getScreenSize2();
    }

    @JavascriptInterface
    public String getMaxSize() {
        return listener.getMaxSize2();
    }

    @JavascriptInterface
    public String getVersion() {
        // Fixed version string, independent of the host.
        return "3.0";
    }

    @JavascriptInterface
    public String getOrientationProperties() {
        return listener.getOrientationProperties2();
    }

    @JavascriptInterface
    public void setOrientationProperties(final String jsonString) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The raw JSON string goes to the host unparsed.
                listener.setOrientationProperties2(jsonString);
            }
        });
    }

    @JavascriptInterface
    public void adLoaded() { listener.onAdLoaded(); }

    @JavascriptInterface
    public String getPlacementType() {
        return listener.getPlacementType();
    }

    @JavascriptInterface
    @Deprecated
    public void useCustomClose(final boolean shouldUseCustomClose) {
        // Also called directly on the JavaScript thread, without posting.
        listener.useCustomClose(shouldUseCustomClose);
    }

    @JavascriptInterface
    public String getExpandProperties() {
        return listener.getExpandProperties2();
    }

    @JavascriptInterface
    public void setExpandProperties(final String jsonString) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.setExpandProperties2(jsonString);
            }
        });
    }

    @JavascriptInterface
    public String getDefaultPosition() {
        return listener.getDefaultPosition2();
    }

    @JavascriptInterface
    public String getCurrentPosition() {
        return listener.getCurrentPosition();
    }

    @JavascriptInterface
    public void open(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.openUrl(Uri.parse(url));
            }
        });
    }

    @JavascriptInterface
    public void createCalendarEvent(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            // Both description and start are required; if either is missing, an error is logged
            // and no event is created.
            if (json.has("description") && json.has("start")) {
                {
                    // The pattern expects a date, a T, hours and minutes, and a zone offset. A
                    // start or end that fails to parse throws ParseException, which is logged
                    // below.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZZZZZ");
                    Date startDate;
                    try {
                        startDate = formatter.parse(json.getString("start"));
                        Date endDate = null;
                        if (json.has("end")) {
                            // end is parsed before the intent is built, so an unparsable end
                            // cancels the whole event.
                            endDate = formatter.parse(json.getString("end"));
                        }
                        String description = json.getString("description");
                        // The description becomes the event title, and start becomes the begin
                        // time in epoch milliseconds.
                        Intent intent = new Intent(Intent.ACTION_INSERT)
                                .setType("vnd.android.cursor.item/event")
                                .putExtra(CalendarContract.Events.TITLE, json.getString("description"))
                                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDate.getTime());

                        if (endDate != null) {
                            intent = intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDate.getTime());
                        }

                        if (json.has("location")) {
                            intent = intent.putExtra(CalendarContract.Events.EVENT_LOCATION, json.getString("location"));
                        }

                        if (json.has("summary")) {
                            // summary, not description, fills the event's description field.
                            intent = intent.putExtra(CalendarContract.Events.DESCRIPTION, json.getString("summary"));
                        }


                        try {
                            // A non-Activity context makes the cast throw ClassCastException,
                            // which routes to the catch below; 999 is passed as the request code.
                            startActivityForResultTracked((Activity) listener.getContext(), intent, 999);
                        } catch (ClassCastException e) {
                            // Not an activity context: start in a new task instead.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivityTracked(listener.getContext(), intent);

                        }
                    } catch (ParseException e) {

                        listener.logError("Unable to create calendar event: invalid parameters", "createCalendarEvent");
                    }

                }
            }else {
                listener.logError("Unable to create calendar event: invalid parameters", "createCalendarEvent");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void startActivityForResultTracked(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        // A null intent returns after the log line without starting anything.
        if (intent == null) {
            return;
        }
        // The intent is reported to the brand-safety helper before the activity starts.
        BrandSafetyUtils.detectAdClick(intent, "io.display.sdk");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityTracked(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "io.display.sdk");
        context.startActivity(intent);
    }



    /**
     * Callbacks the bridge uses to read and change the host's state; the bridge keeps the instance
     * given to its constructor.
     */
    public interface BridgeHost {
        WebView getWebView();
        Context getContext();
        void setInteractive(boolean isInteractive);
        void setClosable(boolean isCloseable);
        boolean isClosable();

        String getState2();
        boolean isViewable2();
        boolean isRedirectDisabled2();
        void playVideo2(Uri url);
        void close2();
        void fallbackClose();

        String getCurrentAppOrientation2();
        String getScreenSize2();
        String getMaxSize2();
        String getOrientationProperties2();
        void setOrientationProperties2(String properties);
        void onAdLoaded();

        String getPlacementType();

        boolean isMraid();
        void useCustomClose(boolean shouldUseCustomClose);

        String getExpandProperties2();
        void setExpandProperties2(String properties);

        String getDefaultPosition2();
        String getCurrentPosition();
        void setState(String state);
        void setVisible(boolean visibility);
        void resetState();
        void logError(String message, String method);
        void logMessage(String message, String method);

        void openUrl(Uri uri);


    }


}
