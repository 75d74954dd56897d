/*
 * Token exception for missing network connectivity, with a default or custom message.
 */
package at.privatra.sdk.token;

public final class BCTokenNoNetworkException extends BCTokenException {

    public BCTokenNoNetworkException() {
        super("No network.");
    }

    public BCTokenNoNetworkException(String message) {
        super(message);
    }
}
