package at.privatra.sdk.token;

/**
 * Base of every exception the token SDK reports to its callers.
 */
public class BCTokenException extends Exception {
    public BCTokenException(String message) {
        super(message);
    }

    public BCTokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
