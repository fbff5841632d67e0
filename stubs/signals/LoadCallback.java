package signals;

/** Stands in for Unity Ads SCAR's signal load callback: a {@link SignalResult} by its newer name. */
public interface LoadCallback extends SignalResult {
}
