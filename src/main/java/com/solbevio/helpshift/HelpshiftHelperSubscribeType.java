package com.solbevio.helpshift;

/**
 * The support chat events a Unity script can subscribe to, by the number the script passes to
 * HelpshiftHelper.SubscribeUnityCallBackFunctions.
 */
public enum HelpshiftHelperSubscribeType {
    SUBSCRIBETYPE_onSessionBeganListener(0),
    SUBSCRIBETYPE_onSessionEndedListener(1),
    SUBSCRIBETYPE_onDidReceiveNotificationListener(2);

    private final int value;

    HelpshiftHelperSubscribeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type with this number, or null for a number that names none. */
    public static HelpshiftHelperSubscribeType valueOf(int value) {
        for (HelpshiftHelperSubscribeType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
