/*
 * Maps an approval payload to a success event that adds the transaction id to the card, merchant,
 * currency and integer amount fields; BCTokenDMSEvent.fromJson uses it for the APPROVED type and
 * gets null back when given a null object.
 */
package at.privatra.sdk.token

import org.json.JSONException
import org.json.JSONObject

/**
 * In case of `approved` you will get this event
 */
data class BCTokenDMSAuthorizationSuccessful(override val cardId: String,
                                             val merchantName: String,
                                             val currencyCode: String,
                                             val currencySymbol: String,
                                             val authorisationAmount: Int,
                                             val transactionId: String) : BCTokenDMSEvent(cardId) {
    companion object {
        @Throws(JSONException::class)
        fun fromJson(jsonObject: JSONObject?): BCTokenDMSAuthorizationSuccessful? {

            jsonObject?.let {
                return BCTokenDMSAuthorizationSuccessful(it.getString("card_id"),
                        it.getString("merchant_name"),
                        it.getString("currency_code"),
                        it.getString("currency_symbol"),
                        it.getInt("amount"),
                        it.getString("trx_id"))
            }
            return null
        }
    }
}
