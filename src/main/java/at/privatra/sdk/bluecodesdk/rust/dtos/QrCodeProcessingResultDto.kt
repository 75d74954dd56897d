package at.privatra.sdk.bluecodesdk.rust.dtos

import com.google.gson.annotations.SerializedName

/**
 * Only qrCodeResult is non-null. Every other field is optional and may be absent from a given
 * result.
 */
internal data class QrCodeProcessingResultDto(
        @SerializedName("qrCodeResult") val qrCodeResult: QrCodeResultTypesDto,
        @SerializedName("title") val title: String?,
        @SerializedName("webviewUrl") val webviewUrl: String?,
        @SerializedName("miniAppId") val miniAppId: String?,
        @SerializedName("activeBankAccountRequired") val activeBankAccountRequired: Boolean?,
        @SerializedName("errorCode") val errorCode: String?,
)
