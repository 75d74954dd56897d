/*
 * Builds a payment confirmation request for one offline card and sends it as JSON to the native
 * bridge on the wrapper's main coroutine scope.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.PaymentConfirmationRequestDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.formatAmount
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.token.BCTransactionType
import kotlinx.coroutines.launch

internal class PaymentConfirmationRequestCoroutine(
    private val wrapper: BCWrapper,
    private val timestamp: Long,
    private val amount: Int,
    private val currencyCode: String?,
    private val currencySymbol: String?,
    private val merchantName: String?,
    private val ids: IntArray?,
    private val transactionType: BCTransactionType?,
    private val confirmed: Boolean,
    private val isRecurring: Boolean,
    private val cardId: String?
) {
    fun run() {

        // Does nothing, without any signal, when cardId is null or matches no offline card; the
        // request carries the card's reference, not its id.
        val card = wrapper.tokenManager.offlineCards.firstOrNull { it.id == cardId } ?: return
        val reference = card.reference

        // Null strings become empty strings, the timestamp becomes the identifier as decimal text,
        // and ids are joined with commas, so [3, 7] gives "3,7".
        val paymentDto = PaymentConfirmationRequestDto(
            cardId = reference,
            identifier = timestamp.toString(),
            tokenRequired = confirmed,
            formattedAmount = formatAmount(
                amount,
                currencySymbol ?: "",
                currencyCode ?: ""
            ),
            amount = amount.toString(),
            currency = currencyCode ?: "",
            currencySymbol = currencySymbol ?: "",
            merchant = merchantName ?: "",
            acceptsTips = isRecurring,
            tips = ids?.joinToString(",") ?: "",
            transactionType = transactionType?.value ?: ""
        )
        // Only the bridge call is launched, so run returns before that call happens.
        wrapper.mainCoroutineScope.launch {
            NativeJsBridge.paymentConfirmation(
                wrapper.bridgeEventHandler.mainBridge.bridge,
                paymentDto.toJson()
            )
        }
    }
}
