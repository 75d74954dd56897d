package de.zalrinia.sap.ticketing.common.response;

import androidx.annotation.Keep;

/**
 * This Exception is thrown when there was a problem with the request.
 */
@Keep
public final class RequestError extends Exception {

    /**
     * Checked, so callers must handle it; it carries only a message, no cause.
     */
    public RequestError(final String message) {
        super(message);
    }

}
