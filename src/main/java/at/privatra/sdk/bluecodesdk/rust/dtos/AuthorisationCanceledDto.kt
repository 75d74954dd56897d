package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * Same keys as the approved case but without cardId; amount is kept as text, separate from the
 * display-ready formattedAmount.
 */
data class AuthorisationCanceledDto(
    @SerializedName("barcode")
    val barcode: String?,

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

    @SerializedName("uniqueRequestId")
    val uniqueRequestId: String
)
