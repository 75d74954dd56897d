package at.privatra.sdk.token;

/**
 * A response or stored value that could not be read as the expected JSON.
 */
public class JsonParseException extends Exception {
    public JsonParseException(String message) {
        super(message);
    }

    public JsonParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
