/*
 * Reads the token from the response body; without a body, or with the field missing or JSON null,
 * getToken returns null.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.network.BCRestResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The token for the host's card request.
 */
final class CardRequestResponse extends TokenRestResponse {
    private String token;

    protected CardRequestResponse(BCRestResponse r) throws JSONException {
        super(r);
        if (r.getResponseBody() != null) {
            JSONObject jsonObject = new JSONObject(r.getResponseBody());
            if (!jsonObject.isNull("token")) {
                this.token = jsonObject.getString("token");
            }
        }
    }

    protected final String getToken() {
        return this.token;
    }
}
