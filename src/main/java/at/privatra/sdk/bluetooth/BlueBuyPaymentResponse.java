package at.privatra.sdk.bluetooth;

import org.json.JSONObject;

/**
 * Answer to a session step that the machine must hear: the session and the frame (Base64) to
 * write to it.
 */
class BlueBuyPaymentResponse extends BlueBuyStatusResponse {

    private final String sessionId;
    private final String payload;

    BlueBuyPaymentResponse(JSONObject json) {
        super(json);
        sessionId = json.optString("session_id", null);
        payload = json.optString("payload", null);
    }

    String getSessionId() {
        return sessionId;
    }

    String getPayload() {
        return payload;
    }
}
