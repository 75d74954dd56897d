/*
 * Approves the m-commerce payment with the given token first, then posts the payment confirmation.
 */
package at.privatra.sdk.ui.business.card

internal open class SetupPaymentSecondAction(
    private val repository: CardRepositoryImpl,
    private val token: String
) : () -> Unit {

    override fun invoke() {
        repository.approveMCommercePayment(token)
        repository.postConfirmPayment()
    }
}
