/*
 * Parses the reply to a certificate request: request_id, certificate and access_token are each
 * read only when present and not JSON null, so any of them may stay null, and without a body all
 * three are null.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.network.BCRestResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A certificate request: its id, and the signed client certificate (PEM) once issued, with the
 * access token of a newly registered client.
 */
final class CertificateResponse extends TokenRestResponse {
    private String requestId;
    private String certificate;
    private String accessToken;

    protected CertificateResponse(BCRestResponse r) throws JSONException {
        super(r);
        if (r.getResponseBody() != null) {
            JSONObject jsonObject = new JSONObject(r.getResponseBody());
            if (!jsonObject.isNull("request_id")) {
                this.requestId = jsonObject.getString("request_id");
            }
            if (!jsonObject.isNull("certificate")) {
                // SetupPinTask stores this certificate only when it is set.
                this.certificate = jsonObject.getString("certificate");
            }
            if (!jsonObject.isNull("access_token")) {
                this.accessToken = jsonObject.getString("access_token");
            }
        }
    }

    protected final String getRequestId() {
        return this.requestId;
    }

    protected final String getCertificate() {
        return this.certificate;
    }

    protected final String getAccessToken() {
        return this.accessToken;
    }
}
