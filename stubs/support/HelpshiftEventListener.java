package support;

import com.helpshift.HelpshiftAuthenticationFailureReason;

import java.util.Map;

/**
 * Stand-in for Helpshift's events listener, under the name the program imports.
 */
public interface HelpshiftEventListener {
    void onAuthenticationFailed(HelpshiftAuthenticationFailureReason reason);

    void onEvent(String type, Map<String, Object> data);
}
