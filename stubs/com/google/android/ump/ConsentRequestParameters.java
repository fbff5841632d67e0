package com.google.android.ump;

/** Stand-in for Google's consent request parameters. */
public class ConsentRequestParameters {
    /**
     * A public field here; the library offers isTagForUnderAgeOfConsent() instead.
     */
    public final boolean tagForUnderAgeOfConsent;

    ConsentRequestParameters(boolean tag) {
        tagForUnderAgeOfConsent = tag;
    }

    public static class Builder {
        private boolean tag;

        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            this.tag = tag;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(tag);
        }
    }
}
