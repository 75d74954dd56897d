/*
 * Token exception indicating the SDK is locked; the no-argument form supplies a default message.
 */
package at.privatra.sdk.token;

public final class BCTokenSDKLockedException extends BCTokenException {

    public BCTokenSDKLockedException() {
        super("Token SDK locked.");
    }

    public BCTokenSDKLockedException(String message) {
        super(message);
    }
}
