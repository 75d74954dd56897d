/*
 * A REST error that keeps a numeric error code alongside the message handed to the base exception.
 */
package at.privatra.sdk.bluetooth;

public class BCRestBlueBuyStatusRestException extends BCRestBaseException {

    private int errorCode;

    public BCRestBlueBuyStatusRestException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
