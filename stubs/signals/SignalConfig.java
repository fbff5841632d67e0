package signals;

/** Stands in for Unity Ads SCAR's signal settings; the calls made here read none of them. */
public class SignalConfig {
}
