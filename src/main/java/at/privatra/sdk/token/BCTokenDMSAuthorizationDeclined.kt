/*
 * Turns a JSON payload into an immutable decline event with card, merchant, currency and an
 * integer amount; BCTokenDMSEvent.fromJson routes the DECLINED_ISSUER_NOT_SUPPORTED type here.
 */
package at.privatra.sdk.token

import org.json.JSONException
import org.json.JSONObject

/**
 * In case of `declined` you will get this event
 */
data class BCTokenDMSAuthorizationDeclined(override val cardId: String,
                                           val merchantName: String,
                                           val currencyCode: String,
                                           val currencySymbol: String,
                                           val authorisationAmount: Int) : BCTokenDMSEvent(cardId) {
    companion object {
        @Throws(JSONException::class)
        fun fromJson(jsonObject: JSONObject?): BCTokenDMSAuthorizationDeclined? {

            jsonObject?.let {
                // Key amount fills authorisationAmount; any missing key, or an amount getInt
                // cannot read as an int, throws JSONException, so no partial event is built.
                return BCTokenDMSAuthorizationDeclined(it.getString("card_id"),
                        it.getString("merchant_name"),
                        it.getString("currency_code"),
                        it.getString("currency_symbol"),
                        it.getInt("amount")
                        )
            }
            // Only a null object reaches here, giving null instead of an exception.
            return null
        }
    }
}
