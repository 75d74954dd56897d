package at.privatra.sdk.bluecodesdk.rust.extenstions

import android.content.res.Resources
import android.util.TypedValue
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Formats the given amount and currency to the default locale.
 * Note: When the default system language is set to `de_AT`, we override it with `de_DE`.
 *
 * @param amount amount in cents
 * @param currencySymbol the currency symbol that should be displayed to the user. Eg. `€`.
 * @param currencyCode the ISO 4217 currency code.
 * Eg. `EUR`
 * @return the formatted amount
 */
fun formatAmount(
  amount: Int,
  currencySymbol: String?,
  currencyCode: String
): String {
  val defaultLocale = Locale.getDefault()
  val modifiedLocale = if (defaultLocale.language == "de" && defaultLocale.country == "AT") {
    Locale(defaultLocale.language, "DE", defaultLocale.variant)
  } else {
    defaultLocale
  }

  val numberFormat = NumberFormat.getCurrencyInstance(modifiedLocale).apply {
    // Zero prints with no fraction digits; 1234 cents prints as 12.34 with the locale's separators
    // and symbol.
    minimumFractionDigits = if (amount == 0) 0 else 2
    maximumFractionDigits = 2
    // Throws IllegalArgumentException for an unknown code; set before the custom symbol, since
    // setting currency later would replace that symbol.
    currency = Currency.getInstance(currencyCode)
  }

  if (currencySymbol != null) {
    (numberFormat as? DecimalFormat)?.also {
      // getDecimalFormatSymbols returns a copy, so the edited symbols must be assigned back.
      val decimalFormatSymbols = it.getDecimalFormatSymbols()
      decimalFormatSymbols.currencySymbol = currencySymbol
      it.decimalFormatSymbols = decimalFormatSymbols
    }
  }

  //  The amount is in the smallest currency unit
  return numberFormat.format(amount / 100.0)
}

/**
 * Uses system display metrics and truncates: 16 dp at density 2.0 gives 32 px.
 */
val Number.toDevicePx: Int
  get() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics
  ).toInt()

/**
 * Rounds to nearest: 45 px at density 2.0 gives 22.5 + 0.5, so 23.
 */
val Number.toDpi: Int
  get() = (this.toFloat() / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
