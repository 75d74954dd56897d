package at.privatra.sdk.bluecodesdk.public_.models;

/**
 * Enum for event types.
 * */
public enum BCUiEventType {
    /**
     * ALL is what every tracking event class here passes to its super constructor.
     */
    INTERNAL,
    EXTERNAL,
    ALL
}
