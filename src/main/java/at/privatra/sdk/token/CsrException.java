package at.privatra.sdk.token;

/**
 * A key of the key holder or the certificate request could not be had.
 */
public class CsrException extends Exception {
    public CsrException(String message) {
        super(message);
    }

    public CsrException(String message, Throwable cause) {
        super(message, cause);
    }
}
