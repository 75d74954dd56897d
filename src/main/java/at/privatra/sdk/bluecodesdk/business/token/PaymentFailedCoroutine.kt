/*
 * Reports a failed payment to the native bridge: the wrapper builds a PaymentDto from the card id
 * and the failure details, which is serialised to JSON and sent on the main bridge. It runs
 * synchronously.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.PaymentDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

internal class PaymentFailedCoroutine(
    private val wrapper: BCWrapper,
    private val cardId: String,
    private val errorCode: Int,
    private val reference: String,
    private val reason: String,
    private val details: String,
    private val token: String
) {
    operator fun invoke() {
        val dto: PaymentDto =
            wrapper.getPaymentDtoFromCardId(cardId, errorCode, reference, reason, details, token)
        NativeJsBridge.paymentFailed(
            wrapper.bridgeEventHandler.mainBridge.bridge,
            dto.toJson()
        )
    }
}
