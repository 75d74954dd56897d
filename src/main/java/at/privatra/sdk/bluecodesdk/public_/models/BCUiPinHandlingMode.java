package at.privatra.sdk.bluecodesdk.public_.models;

/** ENUM for the mode of how to handle PIN. */
public enum BCUiPinHandlingMode {
    /**
     * Three modes here, while PinModesDto has only two: managed by SDK or app.
     */
    DEFAULT,
    PINCREATEDBYAPP,
    PINVERIFIEDBYAPP
}
