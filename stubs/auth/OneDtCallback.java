package auth;

/** Stands in for Digital Turbine Ignite's One DT callback. */
public interface OneDtCallback {
    void onEntityReceived(String oneDt);

    void onEntityError(String error);
}
