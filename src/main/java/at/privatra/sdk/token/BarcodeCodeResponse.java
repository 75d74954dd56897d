/*
 * Parses the REST response body as JSON and keeps the optional barcode and code strings; an absent
 * or JSON-null key, or a null body, leaves the field null, and malformed JSON throws
 * JSONException.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.network.BCRestResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class BarcodeCodeResponse extends TokenRestResponse {
    private String barcode;
    private String code;

    protected BarcodeCodeResponse(BCRestResponse response) throws JSONException {
        super(response);
        if (response.getResponseBody() != null) {
            JSONObject json = new JSONObject(response.getResponseBody());
            if (!json.isNull("barcode")) {
                this.barcode = json.getString("barcode");
            }

            if (!json.isNull("code")) {
                this.code = json.getString("code");
            }
        }

    }

    protected final String getBarcode() {
        return this.barcode;
    }

    protected final String getCode() {
        return this.code;
    }
}
