/*
 * Builds the general-decline event from a JSON payload with the same fields and keys as the
 * issuer-not-supported decline; BCTokenDMSEvent.fromJson sends the DECLINED_GENERAL type here, so
 * the two are told apart only by their class.
 */
package at.privatra.sdk.token

import org.json.JSONException
import org.json.JSONObject

/**
 * In case of `declined general` you will get this event
 */
data class BCTokenDMSAuthorizationFailed(override val cardId: String,
                                           val merchantName: String,
                                           val currencyCode: String,
                                           val currencySymbol: String,
                                           val authorisationAmount: Int) : BCTokenDMSEvent(cardId) {
    companion object {
        @Throws(JSONException::class)
        fun fromJson(jsonObject: JSONObject?): BCTokenDMSAuthorizationFailed? {

            jsonObject?.let {
                // Every key is required: a missing one throws JSONException, and the integer
                // amount key becomes authorisationAmount.
                return BCTokenDMSAuthorizationFailed(it.getString("card_id"),
                        it.getString("merchant_name"),
                        it.getString("currency_code"),
                        it.getString("currency_symbol"),
                        it.getInt("amount")
                        )
            }
            return null
        }
    }
}
