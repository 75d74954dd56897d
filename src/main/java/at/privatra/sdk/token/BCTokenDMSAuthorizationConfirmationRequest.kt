package at.privatra.sdk.token

import org.json.JSONException
import org.json.JSONObject

/**
 * Authorization confirmation request. Requests to accept or reject a particular authorization.
 *
 * @property cardId The cardId for the authorization.
 * @property headerMessage The header message (optional). e.g. to display a specific title of the authorization.
 * @property merchantName The name of the merchant whose terminal has requested the authorisation.
 * @property currencyCode The currency code, as three letter ISO code.
 * @property currencySymbol The currency symbol, e.g. €.
 * @property authorisationAmount The amount to authorise, in cents (or currency equivalent)
 * @property authorisationId The internal id of the authorisation.
 * @property swipeMessage The message which shall be displayed on the confirmation slider (optional).
 * @property uniqueRequestId The unique request id.
 */
data class BCTokenDMSAuthorizationConfirmationRequest(
    override val cardId: String,
    val headerMessage: String?,
    val merchantName: String,
    val currencyCode: String,
    val currencySymbol: String,
    val authorisationAmount: Int,
    val authorisationId: String,
    val swipeMessage: String?,
    val uniqueRequestId: String
) : BCTokenDMSEvent(cardId) {

    companion object {
        /**
         * Any missing required field makes this throw instead of returning null. Null is returned
         * only for a null input.
         */
        @Throws(JSONException::class)
        fun fromJson(jsonObject: JSONObject?): BCTokenDMSAuthorizationConfirmationRequest? {

            // a null JSON object yields a null request
            return jsonObject?.let {
                // getString throws JSONException when the key is missing, so one absent required
                // field fails the whole request.
                val cardId = jsonObject.getString("card_id")
                val headerMessage = jsonObject.getNullableString("header_message")
                val merchantName = jsonObject.getString("merchant_name")
                val currencyCode = jsonObject.getString("currency_code")
                val currencySymbol = jsonObject.getString("currency_symbol")
                // The amount is in cents or the currency equivalent, so 1250 means 12.50. getInt
                // throws JSONException when the key is missing or the value is not numeric.
                val authorisationAmount = jsonObject.getInt("authorisation_amount")
                val authorisationId = jsonObject.getString("authorisation_id")
                val swipeMessage = jsonObject.getNullableString("swipe_message")
                val uniqueRequestId = jsonObject.getString("unique_request_id")

                // Arguments are positional, so they must follow the constructor's parameter order.
                // Swapping two String fields would still compile.
                BCTokenDMSAuthorizationConfirmationRequest(
                    cardId, headerMessage, merchantName, currencyCode, currencySymbol,
                    authorisationAmount,authorisationId, swipeMessage, uniqueRequestId)
            }
        }
    }
}
