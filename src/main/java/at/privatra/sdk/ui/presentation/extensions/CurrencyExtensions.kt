package at.privatra.sdk.ui.presentation.extensions

import at.privatra.sdk.ui.business.models.Currency
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

/**
 * Formats the given amount to a currency string.
 * As we don't know the culture, we check which locale is configured -> if it is German in Austria, then we'll
 * use the DE culture to display the result
 * @param amount Amount which will be formatted
 * @receiver Configuration with currency code and symbol
 * @return formatted amount string
 */
fun Currency.formatAmount(amount: Float): String? {
    // Amount is in major units; multiplying by 100 and rounding to the nearest cent gives cents, so 12.349 becomes
    // 1235.
    return this.formatAmount(Math.round((amount * 100).toDouble()))
}

/**
 * Formats the given amount to a currency string.
 * As we don't know the culture, we check which locale is configured -> if it is German in Austria, then we'll
 * use the DE culture to display the result
 * @param amount Amount which will be formatted
 * @receiver Configuration with currency code and symbol
 * @return formatted string
 */
fun Currency.formatAmount(amount: Int): String? {
    // Amount is in cents, as the Long overload expects.
    return this.formatAmount(amount.toLong())
}

/**
 * Formats the given amount to a currency string.
 * As we don't know the culture, we check which locale is configured -> if it is German in Austria, then we'll
 * use the DE culture to display the result
 * @param amount Amount which will be formatted
 * @receiver Configuration with currency code and symbol
 * @return formatted string
 */
fun Currency.formatAmount(amount: Long): String? {
    // Int.MIN_VALUE cents is treated as no amount and gives null.
    if (amount == Int.MIN_VALUE.toLong()) return null
    val defaultLocale = Locale.getDefault()
    // German in Austria is formatted as German in Germany, keeping the variant.
    val finalLocale = if (defaultLocale.language == "de" && defaultLocale.country == "AT") {
        Locale(defaultLocale.language, "DE", defaultLocale.variant)
    } else {
        defaultLocale
    }
    return NumberFormat
        .getCurrencyInstance(finalLocale)
        .apply {
            // Zero shows no decimals; any other amount shows exactly two, so 1250 cents gives
            // 12.50.
            minimumFractionDigits = if (amount == 0L) 0 else 2
            maximumFractionDigits = 2
            // Throws if currencyCode is not a valid ISO 4217 code.
            currency = java.util.Currency.getInstance(this@formatAmount.currencyCode)
            if (currencySymbol != null) {
                (this as? DecimalFormat)?.apply {
                    val symbols = decimalFormatSymbols
                    symbols.currencySymbol = currencySymbol
                    decimalFormatSymbols = symbols
                }
            }
        }
        .format(amount / 100.0)
}
