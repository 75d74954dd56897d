/*
 * Runs the optional completion callback if one was given, then has the repository post the payment
 * confirmation.
 */
package at.privatra.sdk.ui.business.card

internal class OnCompleteAction(
    private val onComplete: (() -> Unit)?,
    private val repository: CardRepositoryImpl
) : () -> Unit {

    override fun invoke() {
        onComplete?.invoke()
        repository.postConfirmPayment()
    }
}
