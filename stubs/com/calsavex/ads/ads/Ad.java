package com.calsavex.ads.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.calsavex.ads.AdActivity;
import com.calsavex.ads.ads.components.Container;
import com.calsavex.ads.ads.components.JsBridge;
import com.calsavex.ads.exceptions.DioSdkInternalException;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Stands in for display.io's ad classes. {@link AdBase} keeps an ad's state, loads its markup
 * into a web view inside a {@link Container}, renders in the SDK's {@link AdActivity} and answers
 * the MRAID bridge.
 */
public class Ad {
    /** Told when an ad is shown. */
    public interface AdEventListener {
        void onShown(AdBase ad);
    }

    public abstract static class AdBase implements JsBridge.BridgeHost {
        protected String placementId;
        protected String placement;
        protected final JSONObject adData;
        protected boolean loaded;
        protected boolean impressed;
        protected long impressionTime;
        protected WeakReference<Context> contextRef;
        protected AdActivity activity;
        protected Container container;
        protected WebView adView;
        protected Object viewabilitySession;
        protected Object viewabilityEvents;
        protected AdEventListener eventListener;
        private String state = "loading";
        private String orientationProperties = "{}";
        private String expandProperties = "{}";
        private boolean closable = true;

        public AdBase(String placementId, JSONObject adData, JSONObject settings) {
            this.placementId = placementId;
            this.placement = placementId;
            this.adData = adData;
        }

        public void setEventListener(AdEventListener eventListener) {
            this.eventListener = eventListener;
        }

        /** The ad's data has arrived: it can render. */
        public void loadAd() {
            loaded = true;
            callEventBeacon("adLoad");
        }

        protected void callEventBeacon(String type) {
            logMessage("event " + type, "callEventBeacon");
        }

        public abstract void render(Context context);

        protected abstract void callImpressionBeacons();

        public abstract void configureContainer();

        public abstract void onImpression();

        /** The web view with the ad's markup, in a configured container. */
        protected void prepareAd() {
            Context context = contextRef.get();
            adView = new WebView(context);
            adView.loadDataWithBaseURL(null, adData.optString("markup"), "text/html", "UTF-8", null);
            container = new Container(context);
            configureContainer();
        }

        /** Renders in the given context, which must be the SDK's ad activity. */
        public void openAdActivity(Context context) throws DioSdkInternalException {
            if (!(context instanceof AdActivity)) {
                throw new DioSdkInternalException("Ads render in the SDK's ad activity");
            }
            activity = (AdActivity) context;
            state = "default";
            container.render(activity, adView);
        }

        protected void setViewabilitySession(Object session) {
            viewabilitySession = session;
        }

        protected void scheduleViewCheck(View view, int delayMs) {
            view.postDelayed(() -> logMessage("view shown: " + view.isShown(), "scheduleViewCheck"), delayMs);
        }

        @Override
        public WebView getWebView() {
            return adView;
        }

        @Override
        public Context getContext() {
            return activity != null ? activity : contextRef == null ? null : contextRef.get();
        }

        @Override
        public void setInteractive(boolean isInteractive) {
        }

        @Override
        public void setClosable(boolean isCloseable) {
            closable = isCloseable;
        }

        @Override
        public boolean isClosable() {
            return closable;
        }

        @Override
        public String getState2() {
            return state;
        }

        @Override
        public boolean isViewable2() {
            return impressed && !"hidden".equals(state);
        }

        @Override
        public boolean isRedirectDisabled2() {
            return false;
        }

        @Override
        public void playVideo2(Uri url) {
            openUrl(url);
        }

        @Override
        public void close2() {
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public void fallbackClose() {
            close2();
        }

        @Override
        public String getCurrentAppOrientation2() {
            int o = getContext().getResources().getConfiguration().orientation;
            return "{\"orientation\":\"" + (o == 2 ? "landscape" : "portrait") + "\",\"locked\":true}";
        }

        @Override
        public String getScreenSize2() {
            DisplayMetrics m = getContext().getResources().getDisplayMetrics();
            return size(m.widthPixels, m.heightPixels);
        }

        @Override
        public String getMaxSize2() {
            return getScreenSize2();
        }

        @Override
        public String getOrientationProperties2() {
            return orientationProperties;
        }

        @Override
        public void setOrientationProperties2(String properties) {
            orientationProperties = properties;
        }

        @Override
        public void onAdLoaded() {
            logMessage("markup loaded", "onAdLoaded");
        }

        @Override
        public String getPlacementType() {
            return "interstitial";
        }

        @Override
        public boolean isMraid() {
            return true;
        }

        @Override
        public void useCustomClose(boolean shouldUseCustomClose) {
            setClosable(!shouldUseCustomClose);
        }

        @Override
        public String getExpandProperties2() {
            return expandProperties;
        }

        @Override
        public void setExpandProperties2(String properties) {
            expandProperties = properties;
        }

        @Override
        public String getDefaultPosition2() {
            return getCurrentPosition();
        }

        @Override
        public String getCurrentPosition() {
            return "{\"x\":0,\"y\":0," + getScreenSize2().substring(1);
        }

        @Override
        public void setState(String state) {
            this.state = state;
        }

        @Override
        public void setVisible(boolean visibility) {
            if (adView != null) {
                adView.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
            }
        }

        @Override
        public void resetState() {
            state = "default";
        }

        @Override
        public void logError(String message, String method) {
            Log.e("DIO", method + ": " + message);
        }

        @Override
        public void logMessage(String message, String method) {
            Log.d("DIO", method + ": " + message);
        }

        @Override
        public void openUrl(Uri uri) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JsBridge.startActivityTracked(getContext(), intent);
        }

        private String size(int widthPx, int heightPx) {
            float density = getContext().getResources().getDisplayMetrics().density;
            return "{\"width\":" + Math.round(widthPx / density) + ",\"height\":" + Math.round(heightPx / density) + "}";
        }
    }
}
