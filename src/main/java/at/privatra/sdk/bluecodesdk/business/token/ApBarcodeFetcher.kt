/*
 * Requests an online AP barcode from the wrapper by card reference and code, returning its Result
 * unchanged.
 */
package at.privatra.sdk.bluecodesdk.business.token

import at.privatra.sdk.token.BCCard

internal class ApBarcodeFetcher(private val wrapper: BCWrapper, private val card: BCCard, private val code: String){
    suspend operator fun invoke(): Result<BCBarcodeData>{
        return wrapper.getOnlineApBarcode(card.reference, code)
    }
}
