package com.helpshift;

import java.util.Map;

/**
 * Stand-in for Helpshift's events listener.
 */
public interface HelpshiftEventsListener {
    void onUserAuthenticationFailure(HelpshiftAuthenticationFailureReason reason);

    void onEventOccurred(String eventName, Map<String, Object> data);
}
