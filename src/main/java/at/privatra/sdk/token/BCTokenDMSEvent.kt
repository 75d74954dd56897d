/*
 * Chooses the parser for a DMS payload by its BCTokenDMSType and returns the result as the sealed
 * base type, so callers branch on its subclass.
 */
package at.privatra.sdk.token

import org.json.JSONException
import org.json.JSONObject

/**
 * Events processed by the DMS service
 *
 * @property cardId describing the affected card.
 */
sealed class BCTokenDMSEvent(open val cardId: String) {

    companion object {
        @Throws(JSONException::class)
        fun fromJson(type: BCTokenDMSType, jsonObject: JSONObject?): BCTokenDMSEvent? {
            // The when is used as an expression, so it must name every type; a new type breaks
            // compilation until it gets a branch.
            return when(type) {
                BCTokenDMSType.CONFIRMATION_REQUEST -> BCTokenDMSAuthorizationConfirmationRequest.fromJson(jsonObject)
                BCTokenDMSType.APPROVED -> BCTokenDMSAuthorizationSuccessful.fromJson(jsonObject)
                // User declines give null regardless of payload.
                BCTokenDMSType.DECLINED_BY_USER -> null
                BCTokenDMSType.DECLINED_GENERAL -> BCTokenDMSAuthorizationFailed.fromJson(jsonObject)
                BCTokenDMSType.DECLINED_ISSUER_NOT_SUPPORTED -> BCTokenDMSAuthorizationDeclined.fromJson(jsonObject)
                BCTokenDMSType.DECLINED_CONFIRMATION_TIMEOUT -> BCTokenDMSAuthorizationTimeout.fromJson(jsonObject)
            }
        }
    }
}
