/*
 * Token exception for a host that failed verification; the no-argument form uses a fixed message.
 */
package at.privatra.sdk.token;

public final class BCTokenHostNotVerifiedException extends BCTokenException {

    public BCTokenHostNotVerifiedException() {
        super("Host not verified.");
    }

    public BCTokenHostNotVerifiedException(String message) {
        super(message);
    }
}
