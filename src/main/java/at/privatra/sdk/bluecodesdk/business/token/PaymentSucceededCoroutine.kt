/*
 * Reports a successful payment to the native bridge, synchronously on the caller's thread.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.PaymentDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson

internal class PaymentSucceededCoroutine(
    private val wrapper: BCWrapper,
    private val cardId: String,
    private val amount: Int,
    private val currencyCode: String?,
    private val currencySymbol: String?,
    private val merchantName: String?,
    private val reference: String?
) {
    fun run() {
        // The wrapper builds the DTO from the card id and payment details; the nullable fields are
        // handed to it unchanged.
        val paymentDto: PaymentDto = wrapper.getPaymentDtoFromCardId(cardId, amount, currencyCode, currencySymbol, merchantName, reference)
        NativeJsBridge.paymentSuccessful(
            wrapper.bridgeEventHandler.mainBridge.bridge,
            paymentDto.toJson()
        )
    }
}
