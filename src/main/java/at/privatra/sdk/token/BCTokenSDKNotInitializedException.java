/*
 * Token exception signalling that the token SDK is not initialised, with a default or custom
 * message.
 */
package at.privatra.sdk.token;

public final class BCTokenSDKNotInitializedException extends BCTokenException {

    public BCTokenSDKNotInitializedException() {
        super("Token SDK not initialized.");
    }

    public BCTokenSDKNotInitializedException(String message) {
        super(message);
    }
}
