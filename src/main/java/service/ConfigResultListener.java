package service;

/** Waits for the reporter to fire it. */
public interface ConfigResultListener {
    void onTimeout();
}
