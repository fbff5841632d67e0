package network;

/** Stands in for the ad SDK's network facts type; the calls made here read none of its members. */
public final class NetworkInfo {
}
