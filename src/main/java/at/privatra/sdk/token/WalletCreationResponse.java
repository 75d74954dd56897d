/*
 * Reads the wallet's "privatra_id" and "access_token" from a response body. Each stays null when
 * the body is missing or its key is absent or JSON null. The HTTP status comes from RestResponse
 * through TokenRestResponse.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.network.BCRestResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A created wallet: its privatra id and the session token for later requests.
 */
final class WalletCreationResponse extends TokenRestResponse {
    private String privatraId;
    private String accessToken;

    protected WalletCreationResponse(BCRestResponse r) throws JSONException {
        super(r);
        if (r.getResponseBody() != null) {
            JSONObject jsonObject = new JSONObject(r.getResponseBody());
            if (!jsonObject.isNull("privatra_id")) {
                this.privatraId = jsonObject.getString("privatra_id");
            }
            // This key is read on its own, so one value can be set while the other stays null.
            if (!jsonObject.isNull("access_token")) {
                this.accessToken = jsonObject.getString("access_token");
            }
        }
    }

    protected final String getPrivatraId() {
        return this.privatraId;
    }

    protected final String getAccessToken() {
        return this.accessToken;
    }
}
