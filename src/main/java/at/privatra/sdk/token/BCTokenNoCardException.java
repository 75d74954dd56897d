/*
 * Token exception signalling that no card is present, with a default or custom message.
 */
package at.privatra.sdk.token;

public final class BCTokenNoCardException extends BCTokenException {

    public BCTokenNoCardException() {
        super("No card.");
    }

    public BCTokenNoCardException(String message) {
        super(message);
    }
}
