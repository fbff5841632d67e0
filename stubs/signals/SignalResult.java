package signals;

/** Stands in for Unity Ads SCAR's signal result handler: told the error that ended a collection. */
public interface SignalResult {
    void onError(String message);
}
