package callback;

/**
 * The support chat's events as HelpshiftHelper hands them to the game: a session began or ended,
 * or the count of unread notifications changed.
 */
public interface UnityCallback {
    void sessionEnded();

    void sessionBegan();

    void didReceiveNotification(int newNotificationCount);
}
