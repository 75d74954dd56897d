package at.privatra.sdk.ui.presentation.views.barcode

import androidx.annotation.StyleRes
import at.privatra.sdk.ui.R

/**
 * @param longCode The barcode itself.
 * @param shortCode The text to be shown when the user taps the barcode.
 * @param barcodeColor The barcode color.
 * @param showPrivatraLogo Whether to show the logo at all.
 */
internal class BarcodeViewModel(
    val longCode: String,
    val shortCode: String?,
    val barcodeColor: String?,
    val showPrivatraLogo: Boolean
) {
    /**
     * Fixed at construction: 48 for the shorter shortCode, 24 so the longer longCode fits.
     */
    @StyleRes
    val barcodeLabelStyle: Int = if (shortCode != null) {
        // short code is displayed
        R.style.BCUi_Text_Medium_48_FixedBlue
    } else {
        // long code is displayed
        R.style.BCUi_Text_Medium_24_FixedBlue
    }
}
