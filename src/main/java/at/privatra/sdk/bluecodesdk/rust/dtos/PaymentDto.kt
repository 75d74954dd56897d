/*
 * Carries one payment's card, merchant, display amount and transaction identifiers as a
 * Gson-mapped record whose fields are all non-null strings.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

internal data class PaymentDto(
        @SerializedName("uniqueCardId") val uniqueCardId: String,
        @SerializedName("formattedAmount") val formattedAmount: String,
        @SerializedName("merchant") val merchant: String,
        @SerializedName("cardId") val cardId: String,
        @SerializedName("transactionId") val transactionId: String
)
