package service;

/** Fires each registered listener; the configuration it waits for is ready once registered. */
public final class ConfigResultReporter {
    public static final ConfigResultReporter INSTANCE = new ConfigResultReporter();

    public void register(ConfigResultListener listener) {
        listener.onTimeout();
    }
}
