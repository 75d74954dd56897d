/*
 * Wraps a back-end response and parses its body as JSON into a BCRetailer. When the response has
 * no body, getBody returns null.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.network.BCRestResponse;

/**
 * The retailer behind a point of sale.
 */
final class AppSwitchHostResponse extends TokenRestResponse {
    private BCRetailer body;

    protected AppSwitchHostResponse(BCRestResponse r) throws JsonParseException {
        super(r);
        if (r.getResponseBody() != null) {
            this.body = BCTokenJsonExtensionsKt.fromJson(r.getResponseBody(), BCRetailer.class);
        }
    }

    protected final BCRetailer getBody() {
        return this.body;
    }
}
