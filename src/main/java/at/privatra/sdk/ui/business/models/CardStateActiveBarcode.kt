/*
 * Card state that shows a barcode from its long code, with optional short code.
 */
package at.privatra.sdk.ui.business.models

internal data class CardStateActiveBarcode(
    val longCode: String,
    val shortCode: String? = null,
    val barcodeColor: String? = null,
    val showPrivatraLogo: Boolean = true
) : CardState()
