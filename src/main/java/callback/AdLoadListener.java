package callback;

import ad.AdLoader;

/**
 * Hears from an MA2 loader once its shown ad's price is known, to report the revenue.
 */
public interface AdLoadListener {
    void onFinished(AdLoader loader);
}
