/*
 * Receives an ad placement's lifecycle events. Load failures pass only the placement id and the
 * error; every other callback passes the ad itself.
 */
package ads;

public interface AdInstanceListener {
    void onClicked(AdInstance ad);

    void onDisplayed(AdInstance ad);

    void onClosed(AdInstance ad);

    void onShowFailed(AdInstance ad, AdError error);

    void onHidden(AdInstance ad);

    void onRewarded(AdInstance ad);

    void onLoaded(AdInstance ad);

    void onLoadFailed(String placementId, AdError error);
}
