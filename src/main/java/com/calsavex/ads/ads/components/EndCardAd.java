/*
 * Builds a full-screen end-card ad from the "endCard" object of the ad data and shows it in the ad
 * activity. The constructor parses the markup, click URL, size and impression URLs, then writes
 * the markup and click URL back into the ad data as "markup" and "clickTracking". render opens the
 * activity only when the ad is loaded. From there the listeners set in configureContainer drive
 * the ad. Opening starts a viewability session and fires the impression once, while the close
 * button and the back key both hide the ad and close it.
 */
package com.calsavex.ads.ads.components;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.calsavex.ads.Controller;
import com.calsavex.ads.ads.Ad;
import com.calsavex.ads.ads.AdUtils;
import com.calsavex.ads.exceptions.DioSdkInternalException;
import com.calsavex.ads.exceptions.ErrorLevel;

import helpers.ViewabilityTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EndCardAd extends Ad.AdBase {

    private String markup;
    private String clickUrl;
    private int width;
    private int height;

    /**
     * Impression beacon URLs, kept in the order the array lists them; the list stays empty if
     * parsing fails before the array is read.
     */
    private List impressions = new ArrayList();


    public EndCardAd(String placementId, JSONObject adData,JSONObject settings) {
        super(placementId, adData, settings);
        // Parsing runs before the writes below, which copy the parsed values back into adData.
        this.parseEndCard(placementId, adData);

        try {
            adData.put("markup", markup);
            adData.put("clickTracking", clickUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseEndCard(String placementId, JSONObject adData) {
        try {
            // getJSONObject throws when "endCard" is absent, so the catch below leaves every field
            // at its default.
            JSONObject endCard = adData.getJSONObject("endCard");
            this.placementId = placementId;
            markup = endCard.optString("markup", "");
            clickUrl = endCard.optString("clickUrl", "");

            // Width and height default to 0 when absent. They are set before the impressions array
            // is read, so a missing array still leaves them in place.
            this.width = endCard.optInt("w", 0);
            this.height = endCard.optInt("h", 0);
            JSONArray arr = endCard.getJSONArray("impressions");

            // Each element is read as a string; a failing element stops the loop and keeps the
            // URLs added so far.
            for (int i = 0; i < arr.length(); i++) {
                String imp = arr.getString(i);
                impressions.add(imp);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("END_CARD", "EndCard Initialize Error    ");
        }


    }

    public String getMarkup() {
        return markup;
    }

    // Keeps the end card in the orientation the activity currently has.
    public void lockOrientation(Activity activity) {
        int currentOrientation = activity.getResources().getConfiguration().orientation;
        // Only portrait maps to user portrait, and landscape or any other value locks to user
        // landscape; the USER variants still let the sensor pick the normal or reversed side.
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        }
    }



    @Override
    protected void callEventBeacon(String type) {
        // adLoad is dropped here, so the end card sends no load beacon; every other type goes to
        // the base class.
        if (type.equals("adLoad")) {
            StringBuilder sb = new StringBuilder();
            sb
                    .append("Calling ")
                    .append(type)
                    .append(" method on EndCard (no beacon)");
        } else {
            super.callEventBeacon(type);
        }

    }


    @Override
    public void render(Context c) {
        // An end card that is not loaded closes the hosting activity instead of showing.
        if (!loaded) {
            ((Activity) c).finish();
            return;
        }
        // Held weakly so the ad does not keep the context alive.
        contextRef = new WeakReference(c);

        prepareAd();
        try {
            openAdActivity(c);
            // These steps run only if openAdActivity returns without throwing; on
            // DioSdkInternalException the trace is printed and the window is left unchanged.
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            this.lockOrientation(activity);
        } catch (DioSdkInternalException e) {
            e.printStackTrace();
        }
    }



    @Override
    protected void callImpressionBeacons() {
        // Beacons go out in list order; an empty list logs a warning and sends nothing.
        if (impressions.size() > 0) {
            for (Object im : impressions) {
                String s = (String) im;
                AdUtils.callBeacon(s);
                StringBuilder sb = new StringBuilder();
                sb.append("Calling beacon for impression:  ").append(s);
            }
        } else {
            Controller.getInstance().logError("No impression beacon for endCard found", ErrorLevel.ErrorLevelWarning);
        }

    }


    @Override
    public void configureContainer() {
        // These keys are stored in the container's property maps: close button on, rotation off,
        // MRAID mode on, no padding, and a close-button delay of 5000.
        container.setBoolean("closeButton", true);
        container.setBoolean("rotate", false);
        container.setBoolean("mraidAd", true);
        container.setInt("paddingY", 0);
        container.setInt("paddingX", 0);
        container.setInt("closeButtonDelay", 5000);
        // 5 dp converted to pixels, used below as the close button's inner padding.
        int padding = AdUtils.dpToPx(5);

        container.getLayout().setBackgroundColor(Color.BLACK);
        container.setOnCloseListener(new Container.OnCloseListener() {
            @Override
            public void onClose() {
                // This is the same hide, state and close sequence as the back-key handler below,
                // so both exits leave the ad in the "hidden" state.
                setVisible(false);
                setState("hidden");
                close2();
            }
        });

        container.setOnOpenListener(new Container.OnOpenListener() {
            @Override
            public void onOpen() {
                // The session gets the ad view together with the close-button container. The
                // impression then fires, and a view check on the close button is scheduled with
                // 1000.
                setViewabilitySession(ViewabilityTracker.getInstance().createSession(adView, new View[]{container.getCloseButtonContainer()}));
                onImpression();
                scheduleViewCheck(container.getCloseButton(), 1000);

            }
        });

        container.setOnRenderListener(new Container.OnRenderListener() {
            @Override
            public void onRender() {
                // Nothing is wired while no activity is attached.
                if (activity == null) {
                    return;
                }
                // Custom back handling is turned on before the web view's key listener is
                // installed.
                activity.setCustomBackHandling(true);
                View view = getWebView();

                if (view != null) {
                    // The back key closes the end card.
                    view.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            // Only the key-down of Back is consumed, and returning true stops
                            // further handling of it; the key-up and all other keys return false
                            // and pass through.
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    setVisible(false);
                                    setState("hidden");
                                    close2();

                                    return true;
                                }
                            }
                            return false;

                        }
                    });
                }

            }
        });

        View closeBtn = container.getCloseButton();
        // When the container has no close button, styling is skipped.
        if (closeBtn != null) {
            closeBtn.setPadding(padding, padding, padding, padding);

            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.TL_BR,
                    new int[]{Color.parseColor("#AAAAAA"), Color.parseColor("#DDDDDD")});
            // Corner radius and stroke width are given in pixels.
            gd.setCornerRadius(15);
            gd.setStroke(3, Color.parseColor("#000000"));
            gd.setColor(Color.WHITE);
            closeBtn.setBackground(gd);

        }


    }

    @Override
    public void onImpression() {
        // The impressed flag makes this body run once, so later opens send no more beacons.
        if (!impressed) {

            StringBuilder sb = new StringBuilder();
            sb
                    .append("Impression event on placement ")
                    .append(placement);
            // The time and the flag are set before beacons and reporting, so a re-entrant call
            // already sees the ad as impressed.
            impressionTime = System.currentTimeMillis();
            impressed = true;
            callImpressionBeacons();

            ViewabilityTracker.getInstance().reportImpression(this.viewabilitySession, this.viewabilityEvents);

            // The listener is optional; without one the impression is still recorded and reported.
            if (eventListener != null) {
                eventListener.onShown(this);
            }
        }
    }


}
