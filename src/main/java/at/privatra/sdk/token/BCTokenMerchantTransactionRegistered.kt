/*
 * Builds a registered merchant transaction from a JSON string using org.json. checkin_code and
 * transaction_id are required, while acquirer_authorization_id may be absent or null.
 */
package at.privatra.sdk.token

import org.json.JSONObject

data class BCTokenMerchantTransactionRegistered(
    val checkinCode: String,
    val transactionId: String,
    val acquirerAuthorizationId: String?
) {
  companion object {
    /**
     * Null input returns null. Malformed JSON or a missing required key makes org.json throw
     * instead.
     */
    fun fromJson(json: String?): BCTokenMerchantTransactionRegistered? {
        if (json != null) {
            val jsonObject = JSONObject(json)

            val checkinCode = jsonObject.getString("checkin_code")
            val transactionId = jsonObject.getString("transaction_id")
            // For example, {"acquirer_authorization_id":null} yields null here rather than an
            // exception.
            val acquirerAuthorizationId = jsonObject.getNullableString("acquirer_authorization_id")

            return BCTokenMerchantTransactionRegistered(
                    checkinCode,
                    transactionId,
                    acquirerAuthorizationId
            )
        }
        return null
    }
  }
}
