/*
 * Holds a scanned QR code with its token and an optional miniAppId, serialized by Gson.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

data class ScannedQRCodeDto(
    @SerializedName("qrcode")
    val qrcode: String,
    @SerializedName("token")
    val token: String,
    @SerializedName("miniAppId")
    val miniAppId: String?
)
