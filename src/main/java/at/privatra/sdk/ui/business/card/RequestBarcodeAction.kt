/*
 * Asks the token manager for a barcode for the model's card reference. When that call returns a
 * code straight away, the code is also stored in the repository under the card's id.
 */
package at.privatra.sdk.ui.business.card

import at.privatra.sdk.token.BCBarcode
import at.privatra.sdk.token.BCTokenManager.BCTokenResultCallback
import at.privatra.sdk.ui.business.models.CardModel

internal class RequestBarcodeAction(
    private val repository: CardRepositoryImpl,
    private val model: CardModel
) : (BCTokenResultCallback<BCBarcode>) -> Unit {

    override fun invoke(
        p1: BCTokenResultCallback<BCBarcode>
    ) = requestBarcode(p1)

    fun requestBarcode(
        callback: BCTokenResultCallback<BCBarcode>
    ) {
        val code = repository.tokenManager
            .requestBarcodeForCard(model.card.reference, callback)

        // A null return skips the update; a non-null code is wrapped in a BCBarcode whose
        // remaining arguments are null, null and 0.
        code?.let {
            repository.updateBarcode(
                id = model.card.id,
                barcode = BCBarcode(it, null, null, 0)
            )
        }
    }
}
