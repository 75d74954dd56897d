/*
 * Holds the outcome of an authorisation as four non-null strings, which Gson maps through
 * SerializedName keys that match the property names.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class AuthorisationResultDto(
    @SerializedName("formattedAmount")
    val formattedAmount: String,

    @SerializedName("merchant")
    val merchant: String,

    // card reference
    @SerializedName("cardId")
    val cardId: String,

    @SerializedName("transactionId")
    val transactionId: String

)
