/*
 * Parses a session response body into three strings, an unread count and a list of offline
 * barcodes; toBarcode and getOfflineBarcodes hand these out. A null body leaves the strings and
 * the list null and the count at 0, and a body that is not a JSON object, even an empty one,
 * throws JSONException.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.network.BCRestResponse;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A payment session of a card: the online barcode with its short code, the card's portal URL,
 * the unread messages and a fresh set of offline barcodes.
 */
final class SessionResponse extends TokenRestResponse {
    private String barcode;
    private String shortCode;
    private String portalUrl;
    private int unreadMessages;
    private LinkedList<BCTokenDtoBarcodeResponse> offlineBarcodes;

    protected SessionResponse(BCRestResponse r) throws JSONException, JsonParseException {
        super(r);
        if (r.getResponseBody() != null) {
            JSONObject jsonObject = new JSONObject(r.getResponseBody());
            this.barcode = BCTokenJsonExtensionsKt.getNullableString(jsonObject, "barcode");
            this.shortCode = BCTokenJsonExtensionsKt.getNullableString(jsonObject, "short_code");
            this.portalUrl = BCTokenJsonExtensionsKt.getNullableString(jsonObject, "portal_url");
            // optInt falls back to 0 when the key is missing or its value cannot be read as a
            // number, so an absent "unread_messages" gives 0.
            this.unreadMessages = jsonObject.optInt("unread_messages", 0);
            // The list stays null when the key is absent or JSON null, so getOfflineBarcodes can
            // return null.
            if (!jsonObject.isNull("offline_barcodes")) {
                this.offlineBarcodes = BCTokenJsonExtensionsKt.fromJsonArray(jsonObject.getJSONArray("offline_barcodes").toString(), BCTokenDtoBarcodeResponse.class);
            }
        }
    }

    protected final BCBarcode toBarcode() {
        // Each null string becomes "", so none of the three reaches BCBarcode as null.
        return new BCBarcode(barcode == null ? "" : barcode, shortCode == null ? "" : shortCode, portalUrl == null ? "" : portalUrl, unreadMessages);
    }

    protected final LinkedList<BCTokenDtoBarcodeResponse> getOfflineBarcodes() {
        return this.offlineBarcodes;
    }
}
