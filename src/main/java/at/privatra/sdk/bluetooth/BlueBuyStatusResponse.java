package at.privatra.sdk.bluetooth;

import org.json.JSONObject;

/**
 * Answer of the BlueBuy back end: "ok", or another status with an error code and message.
 */
class BlueBuyStatusResponse {

    private final String status;
    private final int errorCode;
    private final String errorMessage;

    BlueBuyStatusResponse(JSONObject json) {
        status = json.optString("status", "");
        errorCode = json.optInt("error_code", 0);
        errorMessage = json.optString("error_message", null);
    }

    String getStatus() {
        return status;
    }

    int getErrorCode() {
        return errorCode;
    }

    String getErrorMessage() {
        return errorMessage;
    }
}
