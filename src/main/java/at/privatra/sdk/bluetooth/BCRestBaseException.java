package at.privatra.sdk.bluetooth;

/**
 * Error of the vending-machine session, with a message for the user.
 */
public class BCRestBaseException extends Exception {

    public BCRestBaseException(String message) {
        super(message);
    }
}
