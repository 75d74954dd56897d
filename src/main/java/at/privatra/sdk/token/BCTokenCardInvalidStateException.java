/*
 * Token SDK exception for an invalid card state; the no-argument form supplies a default message.
 */
package at.privatra.sdk.token;

public final class BCTokenCardInvalidStateException extends BCTokenException {

    public BCTokenCardInvalidStateException() {
        super("Invalid card state.");
    }

    public BCTokenCardInvalidStateException(String message) {
        super(message);
    }
}
