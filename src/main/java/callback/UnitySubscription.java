package callback;

import com.solbevio.helpshift.HelpshiftHelperSubscribeType;

/**
 * One Unity subscription to a support chat event: the game object and method that receive it.
 */
public class UnitySubscription {
    public HelpshiftHelperSubscribeType type;
    public String gameObject;
    public String method;
}
