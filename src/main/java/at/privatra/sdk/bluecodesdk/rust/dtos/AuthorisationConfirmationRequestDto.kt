package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * Only headerMessage and swipeMessage are nullable; a JSON null or a missing key for either leaves
 * it null. Keys must match the JSON names exactly.
 */
data class AuthorisationConfirmationRequestDto(
    @SerializedName("cardId")
    val cardId: String,

    @SerializedName("authorisationId")
    val authorisationId: String,

    @SerializedName("formattedAmount")
    val formattedAmount: String,

    @SerializedName("amount")
    val amount: String,

    @SerializedName("currency")
    val currency: String,

    @SerializedName("currencySymbol")
    val currencySymbol: String,

    @SerializedName("merchant")
    val merchant: String,

    @SerializedName("headerMessage")
    val headerMessage: String?,

    @SerializedName("swipeMessage")
    val swipeMessage: String?,

    @SerializedName("uniqueRequestId")
    val uniqueRequestId: String
)
