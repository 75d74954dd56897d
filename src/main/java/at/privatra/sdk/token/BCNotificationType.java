package at.privatra.sdk.token;

/**
 * Kind of a notification pushed through the web socket.
 */
public enum BCNotificationType {
    INFO,
    PAYMENT,
    LOYALTY
}
