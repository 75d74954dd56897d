/*
 * Reads the optional id and reference strings from a REST response body; when the body is null or
 * a field is missing or JSON null, that field stays null. A body that is not a JSON object makes
 * the constructor throw JSONException.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.network.BCRestResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class ReferenceIdResponse extends RestResponse {
    
    private String id;
    private String reference;
    
    protected ReferenceIdResponse(BCRestResponse r) throws JSONException {
        super(r);
        if (r.getResponseBody() != null) {
            JSONObject jsonObject = new JSONObject(r.getResponseBody());
            if (!jsonObject.isNull("reference")) {
                this.reference = jsonObject.getString("reference");
            }
            if (!jsonObject.isNull("id")) {
                this.id = jsonObject.getString("id");
            }
        }
    }
    
    protected final String getReference() {
        return this.reference;
    }
    
    public final String getId() {
        return this.id;
    }
}
