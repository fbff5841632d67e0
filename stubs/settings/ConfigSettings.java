package settings;

/**
 * Stand-in for Firebase's FirebaseRemoteConfigSettings (under the name the code uses): the
 * minimum fetch interval in seconds.
 */
public class ConfigSettings {
    public final long minimumFetchInterval;

    ConfigSettings(long minimumFetchInterval) {
        this.minimumFetchInterval = minimumFetchInterval;
    }

    public static class Builder {
        private long minimumFetchInterval = 43200L;

        public Builder setMinimumFetchInterval(long seconds) {
            minimumFetchInterval = seconds;
            return this;
        }

        public ConfigSettings build() {
            return new ConfigSettings(minimumFetchInterval);
        }
    }
}
