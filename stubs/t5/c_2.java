package t5;

/** Stands in for Unity Ads SCAR's ad id provider: {@code c()} the placement, {@code d()} the ad unit. */
public interface c_2 {
    String c();

    String d();
}
