package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 *  Barcode of the Privatra card.
 *
 * @property cardId The unique identifier of a card.
 * @property long Long code for a card.
 * @property short Short code for a card.
 * @property portalUrl Portal URL of the card.
 */
data class BarcodeDto(
    @SerializedName("cardId")
    val cardId: String?,

    @SerializedName("long")
    val long: String?,

    @SerializedName("short")
    val short: String?,

    @SerializedName("portalUrl")
    val portalUrl: String?
)
