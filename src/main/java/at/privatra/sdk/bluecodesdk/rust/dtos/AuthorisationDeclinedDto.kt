package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * Holds just these three fields; Gson ignores any other JSON keys.
 */
data class AuthorisationDeclinedDto(
    @SerializedName("formattedAmount")
    val formattedAmount: String,

    @SerializedName("merchant")
    val merchant: String,

    @SerializedName("cardId")
    val cardId: String
)
