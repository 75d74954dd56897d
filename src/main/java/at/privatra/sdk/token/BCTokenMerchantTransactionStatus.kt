package at.privatra.sdk.token

import org.json.JSONObject

/**
 * Class used to read the transaction state for a current merchant transaction.
 *
 * @param transactionState - a transaction state registered for transaction
 */
data class BCTokenMerchantTransactionStatus(val transactionState: String) {

    companion object {

        /**
         * Transform a json string to a BCTokenMerchantTransactionStatus object.
         *
         * @param json in string format.
         * @return the transaction status parsed from the json as BCTokenMerchantTransactionStatus.
         */
        fun fromJson(json: String?): BCTokenMerchantTransactionStatus? {
            // A null input yields null instead of throwing, so callers can pass an absent payload
            // straight through.
            if (json == null) {
                return null
            }

            // Malformed JSON, or a missing or null "transaction_state", throws a JSONException
            // instead of returning null.
            val jsonObject = JSONObject(json)

            return BCTokenMerchantTransactionStatus(jsonObject.getString("transaction_state"))
        }
    }
}
