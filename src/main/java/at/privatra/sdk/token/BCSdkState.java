package at.privatra.sdk.token;

/**
 * Lifecycle state of the token SDK: new until a PIN is set up, registered afterwards.
 */
public enum BCSdkState {
    SDK_NEW,
    SDK_REGISTERED
}
