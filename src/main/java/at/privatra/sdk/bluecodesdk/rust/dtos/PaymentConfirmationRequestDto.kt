/*
 * Holds the details of a payment that is waiting for confirmation, as a Gson-mapped record whose
 * JSON keys match the property names.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * Amount, tips and transaction type are kept as strings, not numbers; tokenRequired and
 * acceptsTips are the only boolean flags.
 */
internal data class PaymentConfirmationRequestDto(
        @SerializedName("cardId") val cardId: String,
        @SerializedName("identifier") val identifier: String,
        @SerializedName("tokenRequired") val tokenRequired: Boolean,
        @SerializedName("formattedAmount") val formattedAmount: String,
        @SerializedName("amount") val amount: String,
        @SerializedName("currency") val currency: String,
        @SerializedName("currencySymbol") val currencySymbol: String,
        @SerializedName("merchant") val merchant: String,
        @SerializedName("acceptsTips") val acceptsTips: Boolean,
        @SerializedName("tips") val tips: String,
        @SerializedName("transactionType") val transactionType: String,
)
