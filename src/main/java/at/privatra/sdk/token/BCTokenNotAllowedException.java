/*
 * Token exception thrown when a call does not fit the current SDK state; the message defaults to a
 * fixed text.
 */
package at.privatra.sdk.token;

public final class BCTokenNotAllowedException extends BCTokenException {

    public BCTokenNotAllowedException() {
        super("Call not allowed in current SDK state.");
    }

    public BCTokenNotAllowedException(String message) {
        super(message);
    }
}
