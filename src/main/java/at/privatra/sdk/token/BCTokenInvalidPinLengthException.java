/*
 * Token exception raised when a PIN length is rejected; the no-argument form uses a fixed message.
 */
package at.privatra.sdk.token;

public final class BCTokenInvalidPinLengthException extends BCTokenException {

    public BCTokenInvalidPinLengthException() {
        super("Invalid pin length.");
    }

    public BCTokenInvalidPinLengthException(String message) {
        super(message);
    }
}
