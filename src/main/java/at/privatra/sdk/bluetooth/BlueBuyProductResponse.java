package at.privatra.sdk.bluetooth;

import org.json.JSONObject;

/**
 * Answer to a chosen product: the session, the merchant and token to pay, and the price in minor
 * units.
 */
class BlueBuyProductResponse extends BlueBuyStatusResponse {

    private final String sessionId;
    private final String merchant;
    private final String token;
    private final int amount;
    private final String currency;

    BlueBuyProductResponse(JSONObject json) {
        super(json);
        sessionId = json.optString("session_id", null);
        merchant = json.optString("merchant", null);
        token = json.optString("token", null);
        amount = json.optInt("amount", 0);
        currency = json.optString("currency", null);
    }

    String getSessionId() {
        return sessionId;
    }

    String getMerchant() {
        return merchant;
    }

    String getToken() {
        return token;
    }

    int getAmount() {
        return amount;
    }

    String getCurrency() {
        return currency;
    }
}
