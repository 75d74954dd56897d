/*
 * Checked exception for a failed REST request that can carry a numeric error code alongside its
 * message.
 */
package at.privatra.sdk.network;

public final class BCRestHttpRequestException extends Exception {

    /**
     * Stays 0 after the message-only constructor unless setErrorCode assigns it later.
     */
    private int errorCode;

    public BCRestHttpRequestException(String message) {
        super(message);
    }

    public BCRestHttpRequestException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {

        return errorCode;
    }

    public final void setErrorCode(int errorCode) {

        this.errorCode = errorCode;
    }

}
