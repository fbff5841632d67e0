package com.google.firebase;

/**
 * Stand-in for Firebase's FirebaseOptions: the fields an app is started with. The stand-in
 * services keep them but serve every app from this machine.
 */
public class FirebaseOptions {
    public final String apiKey;
    public final String applicationId;
    public final String databaseUrl;
    public final String projectId;
    public final String storageBucket;
    public final String gcmSenderId;

    FirebaseOptions(Builder builder) {
        apiKey = builder.apiKey;
        applicationId = builder.applicationId;
        databaseUrl = builder.databaseUrl;
        projectId = builder.projectId;
        storageBucket = builder.storageBucket;
        gcmSenderId = builder.gcmSenderId;
    }

    public static class Builder {
        private String apiKey;
        private String applicationId;
        private String databaseUrl;
        private String projectId;
        private String storageBucket;
        private String gcmSenderId;

        public Builder setApiKey(String value) {
            apiKey = value;
            return this;
        }

        public Builder setApplicationId(String value) {
            applicationId = value;
            return this;
        }

        public Builder setDatabaseUrl(String value) {
            databaseUrl = value;
            return this;
        }

        public Builder setProjectId(String value) {
            projectId = value;
            return this;
        }

        public Builder setStorageBucket(String value) {
            storageBucket = value;
            return this;
        }

        /**
         * Drops the value; the library's builder keeps a GA tracking id.
         */
        public Builder setGaTrackingId(String value) {
            return this;
        }

        public Builder setGcmSenderId(String value) {
            gcmSenderId = value;
            return this;
        }

        /**
         * Builds even without an application id or API key, which the library's build() rejects.
         */
        public FirebaseOptions build() {
            return new FirebaseOptions(this);
        }
    }
}
