/*
 * Approves the merchant token payment with the given token first, then posts the payment
 * confirmation.
 */
package at.privatra.sdk.ui.business.card

internal open class SetupPaymentFirstAction(
    private val repository: CardRepositoryImpl,
    private val token: String
) : () -> Unit {

    override fun invoke() {
        repository.approveMerchantTokenPayment(token)
        repository.postConfirmPayment()
    }
}
