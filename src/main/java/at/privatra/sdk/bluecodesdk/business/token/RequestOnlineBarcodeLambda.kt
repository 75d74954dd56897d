/*
 * Delays an online barcode request for a fixed card and reference until a result callback is
 * supplied.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.token.BCBarcode
import at.privatra.sdk.token.BCTokenManager

internal class RequestOnlineBarcodeLambda(
    private val wrapper: BCWrapper,
    private val cardId: String,
    private val reference: String
): (BCTokenManager.BCTokenResultCallback<BCBarcode>) -> Unit {

    /**
     * The outcome comes back only through the given callback; nothing is returned here.
     */
    override fun invoke(tokenResultCallback: BCTokenManager.BCTokenResultCallback<BCBarcode>) {
        wrapper.tokenManager.requestOnlineBarcodeForCard(cardId, reference, tokenResultCallback)
    }
}
