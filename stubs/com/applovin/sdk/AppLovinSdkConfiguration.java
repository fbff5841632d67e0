package com.applovin.sdk;

/** Stand-in for the configuration AppLovin's init hands back: only the consent dialog state. */
public class AppLovinSdkConfiguration {
    private final ConsentDialogState consentDialogState;

    public AppLovinSdkConfiguration(ConsentDialogState state) {
        consentDialogState = state;
    }

    public ConsentDialogState getConsentDialogState() {
        return consentDialogState;
    }

    public enum ConsentDialogState { UNKNOWN, APPLIES, DOES_NOT_APPLY }
}
