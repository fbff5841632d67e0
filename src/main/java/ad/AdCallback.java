package ad;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

/**
 * The events an MA2 adapter reports to its loader. The adapters name each event in several ways;
 * the default methods take every such name to the loader method of the same meaning.
 */
public interface AdCallback {
    /** Loaded. */
    void onSuccess(MA2BaseAdapter adapter);

    /** Load failed. */
    void onFailed(MA2BaseAdapter adapter, String reason);

    /** Displayed. */
    void onDisplayed(MA2BaseAdapter adapter);

    /** Shown: report the show once its price is known. */
    void onShowRequested(MA2BaseAdapter adapter);

    /** Clicked. */
    void onClicked(MA2BaseAdapter adapter);

    /** Show failed. */
    void onError(MA2BaseAdapter adapter, String reason);

    /** Closed: the ad is released. */
    void onDestroyed(MA2BaseAdapter adapter);

    /** Closed: the adapter's own status. */
    void onClosed(MA2BaseAdapter adapter);

    /** Reward earned. */
    void onRewarded();

    default void onFetchSuccess(MA2BaseAdapter adapter) {
        onSuccess(adapter);
    }

    default void onLoaded(MA2BaseAdapter adapter) {
        onSuccess(adapter);
    }

    default void loaded(MA2BaseAdapter adapter) {
        onSuccess(adapter);
    }

    default void onAdLoaded(MA2BaseAdapter adapter) {
        onSuccess(adapter);
    }

    default void onAdLoadFailed(MA2BaseAdapter adapter, String reason) {
        onFailed(adapter, reason);
    }

    default void onLoadFailed(MA2BaseAdapter adapter, String reason) {
        onFailed(adapter, reason);
    }

    default void loadFailed(MA2BaseAdapter adapter, String reason) {
        onFailed(adapter, reason);
    }

    default void onAdDisplayed(MA2BaseAdapter adapter) {
        onDisplayed(adapter);
    }

    default void displayed(MA2BaseAdapter adapter) {
        onDisplayed(adapter);
    }

    default void onAdShow(MA2BaseAdapter adapter) {
        onDisplayed(adapter);
    }

    default void onAdShowStarted(MA2BaseAdapter adapter) {
        onDisplayed(adapter);
    }

    default void onImpression(MA2BaseAdapter adapter) {
        onShowRequested(adapter);
    }

    default void onAdImpression(MA2BaseAdapter adapter) {
        onShowRequested(adapter);
    }

    /** MAX sends no impression of its own: its paid revenue prices the show and asks for the report. */
    default void onRevenuePaid(MA2BaseAdapter adapter) {
        adapter.postPriority = adapter.getPriority();
        onShowRequested(adapter);
    }

    default void onRevenue(MA2BaseAdapter adapter) {
        onRevenuePaid(adapter);
    }

    default void revenuePaid(MA2BaseAdapter adapter) {
        onRevenuePaid(adapter);
    }

    default void onAdClicked(MA2BaseAdapter adapter) {
        onClicked(adapter);
    }

    default void clicked(MA2BaseAdapter adapter) {
        onClicked(adapter);
    }

    default void onAdDisplayFailed(MA2BaseAdapter adapter, String reason) {
        onError(adapter, reason);
    }

    default void onShowFailed(MA2BaseAdapter adapter, String reason) {
        onError(adapter, reason);
    }

    default void displayFailed(MA2BaseAdapter adapter, String reason) {
        onError(adapter, reason);
    }

    default void onAdShowFailed(MA2BaseAdapter adapter, String reason) {
        onError(adapter, reason);
    }

    default void onAdHidden(MA2BaseAdapter adapter) {
        onDestroyed(adapter);
    }

    default void hidden(MA2BaseAdapter adapter) {
        onAdHidden(adapter);
    }

    default void onDismissed(MA2BaseAdapter adapter) {
        onAdHidden(adapter);
    }

    default void onAdClosed(MA2BaseAdapter adapter) {
        onAdHidden(adapter);
    }

    default void rewarded() {
        onRewarded();
    }
}
