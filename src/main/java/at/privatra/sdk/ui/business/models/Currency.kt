package at.privatra.sdk.ui.business.models

/**
 * @param currencyCode the currency code
 * @param currencySymbol the currency symbol
 */
data class Currency(
    val currencyCode: String = "EUR",
    val currencySymbol: String? = null
) {
    companion object {
        const val ERROR_AMOUNT = Integer.MIN_VALUE // -2147483648
    }
}
