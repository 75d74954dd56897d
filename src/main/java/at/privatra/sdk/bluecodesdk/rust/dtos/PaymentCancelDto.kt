/*
 * Holds payment details that Gson maps to and from JSON, one key per property.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * All eleven properties are non-null with no defaults, so Kotlin callers must pass every one;
 * amount and tips are strings, not numbers, and the fields match PaymentConfirmationDto one for
 * one.
 */
data class PaymentCancelDto(
    @SerializedName("barcode") val barcode: String,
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
