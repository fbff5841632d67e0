/*
 * Keeps one shared pool of MaxAdView instances that callers fill with addView and read round-robin
 * with nextView, which returns null until maxSize views are pooled. An Amazon response goes to the
 * pooled views as the local extra parameter amazon_ad_response.
 */
package ads.max;

import com.applovin.mediation.ads.MaxAdView;

import java.util.ArrayList;

public final class AdViewPool {
    public static AdViewPool instance = new AdViewPool();

    public static AdViewPool getInstance() {
        return instance;
    }

    public short maxSize;

    public short cursor;

    public ArrayList<MaxAdView> views;

    public Object amazonResponse;

    public AdViewPool() {
        maxSize = 2;
        cursor = 0;
        views = new ArrayList();
    }

    public final void clearViews() {
        cursor = 0;
        for (MaxAdView view : views) {
            view.setListener(null);
        }
        views.clear();
    }

    public final void addView(MaxAdView view) {
        views.add(view);
        // A response given before the pool filled waits here and reaches all views once the size
        // hits maxSize, then is dropped.
        if (views.size() >= maxSize && amazonResponse != null) {
            for (MaxAdView tempView : views) {
                tempView.setLocalExtraParameter("amazon_ad_response", amazonResponse);
            }
            amazonResponse = null;
        }
    }

    public final void setAmazonResponse(Object response) {
        if (response == null) {
            return;
        }
        amazonResponse = response;
        for (MaxAdView tempView : views) {
            tempView.setLocalExtraParameter("amazon_ad_response", amazonResponse);
        }
    }

    public final MaxAdView nextView() {
        int viewsCount = views.size();
        // The cursor wraps at maxSize, not at the list size: with maxSize 2 it returns views 0, 1,
        // 0, and views beyond maxSize are never returned.
        if (viewsCount >= maxSize) {
            if (cursor >= maxSize) {
                cursor = 0;
            }
            MaxAdView view = views.get(cursor);
            cursor++;
            return view;
        } else {
            return null;
        }
    }

    public final void resetMaxSize() {
        maxSize = 2;
    }
}
