package at.privatra.sdk.token;

import at.privatra.sdk.network.BCRestResponse;

/**
 * Base of the parsed REST responses: keeps the HTTP status.
 */
class RestResponse {
    private final int responseCode;

    protected RestResponse(BCRestResponse r) {
        this.responseCode = r == null ? -1 : r.getResponseCode();
    }

    protected final int getResponseCode() {
        return this.responseCode;
    }
}
