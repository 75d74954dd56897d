/*
 * Token exception for the biometric flow that carries the platform's error code, for example the
 * BiometricPrompt code reported on permanent lockout.
 */
package at.privatra.sdk.token;

public final class BCTokenFingerprintException extends BCTokenException {

    private final int errorCode;

    public BCTokenFingerprintException(String message) {
        this(-1, message); // -1 when no error code is available
    }

    public BCTokenFingerprintException(int code, String message) {
        super(message);
        errorCode = code;
    }

    public final int getErrorCode() {
        return errorCode;
    }
}
