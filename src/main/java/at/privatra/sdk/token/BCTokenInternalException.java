/*
 * Generic internal token SDK exception, with a default or custom message.
 */
package at.privatra.sdk.token;

public final class BCTokenInternalException extends BCTokenException {

    public BCTokenInternalException() {
        super("Internal Exception.");
    }

    public BCTokenInternalException(String message) {
        super(message);
    }
}
