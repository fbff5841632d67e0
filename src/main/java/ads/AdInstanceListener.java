package ads;

/**
 * Callbacks are invoked from tasks posted to TaskExecutor, not during the dispatch calls
 * themselves.
 */
public interface AdInstanceListener {
    void onShown(AdInstance ad);

    void onDismissed(AdInstance ad);

    void onClosed(AdInstance ad);

    void onFailed(AdInstance ad, AdError error);

    void onClicked(AdInstance ad);

    void onExpired(AdInstance ad);

    void onRewarded(AdInstance ad);

    void onEventError(String placementId, AdError error);
}
