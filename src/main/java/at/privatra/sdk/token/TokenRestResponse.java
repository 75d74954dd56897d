package at.privatra.sdk.token;

import at.privatra.sdk.network.BCRestResponse;

/**
 * Base of the responses of the token endpoints.
 */
class TokenRestResponse extends RestResponse {
    protected TokenRestResponse(BCRestResponse r) {
        super(r);
    }
}
