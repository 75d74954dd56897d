/*
 * Parses the confirmation-timeout payload into an event with card, merchant, transaction id and
 * the amount kept as text; BCTokenDMSEvent.fromJson routes DECLINED_CONFIRMATION_TIMEOUT here.
 */
package at.privatra.sdk.token

import org.json.JSONException
import org.json.JSONObject

/**
 * In case of `declined confirmation timeout` you will get this event
 */
data class BCTokenDMSAuthorizationTimeout(override val cardId: String,
                                          val formattedAmount: String,
                                          val merchantName: String,
                                          val transactionId: String) : BCTokenDMSEvent(cardId) {
    companion object {
        @Throws(JSONException::class)
        fun fromJson(jsonObject: JSONObject?): BCTokenDMSAuthorizationTimeout? {

            jsonObject?.let {
                // Named arguments allow a different order from the constructor; amount is read
                // with getString, not getInt as in the other events, and stored as
                // formattedAmount.
                return BCTokenDMSAuthorizationTimeout(cardId = it.getString("card_id"),
                        merchantName = it.getString("merchant_name"),
                        transactionId = it.getString("trx_id"),
                        formattedAmount = it.getString("amount"),
                        )
            }
            return null
        }
    }
}
