/*
 * Reads the "url" key of a response body into the body field, which getBody returns, while the
 * superclass keeps the status; a missing body, or a key that is absent or JSON null, leaves it
 * null.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.network.BCRestResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The portal URL of a card or of the onboarding.
 */
final class PortalUrlResponse extends TokenRestResponse {
    private String body;

    protected PortalUrlResponse(BCRestResponse r) throws JSONException {
        super(r);
        if (r.getResponseBody() != null) {
            JSONObject jsonObject = new JSONObject(r.getResponseBody());
            if (!jsonObject.isNull("url")) {
                this.body = jsonObject.getString("url");
            }
        }
    }

    protected final String getBody() {
        return this.body;
    }
}
