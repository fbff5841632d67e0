package com.helpshift;

/**
 * Stand-in for Helpshift's reason for a failed user authentication. The stand-in SDK signs no
 * user in, so it reports no reason.
 */
public enum HelpshiftAuthenticationFailureReason {
}
