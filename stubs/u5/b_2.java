package u5;

/** Stands in for Unity Ads SCAR's listener of an init or consent step. */
public interface b_2 {
}
