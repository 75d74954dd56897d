/*
 * Converts a token QR code response into the DTO that describes how a scanned code should be
 * handled. toDto reads the response's action, maps it through toQrCodeResultTypesDto, and copies
 * the title, web view URL, mini app id, active-card flag and error code across unchanged.
 */
package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.token.BCTokenQRCodeResponse
import at.privatra.sdk.token.BCTokenQRCodeResponse.QRCodeAction
import com.google.gson.annotations.SerializedName

/**
 * Only qrCodeResult is non-null here, and activeBankAccountRequired receives the response's
 * activeCardRequired.
 */
internal data class QrCodeProcessingResultDto(
        @SerializedName("qrCodeResult") val qrCodeResult: QrCodeResultTypesDto,
        @SerializedName("title") val title: String?,
        @SerializedName("webviewUrl") val webviewUrl: String?,
        @SerializedName("miniAppId") val miniAppId: String?,
        @SerializedName("activeBankAccountRequired") val activeBankAccountRequired: Boolean?,
        @SerializedName("errorCode") val errorCode: String?,
)

/**
 * Returns null when the action is null; otherwise the DTO carries the mapped type, so
 * WEBVIEW_INTERNAL becomes INTERNALWEB.
 */
internal fun BCTokenQRCodeResponse.toDto(): QrCodeProcessingResultDto? {
    action?.let {
        val type = it.toQrCodeResultTypesDto()
        if (type != null) {
            return QrCodeProcessingResultDto(
                type,
                this.title,
                this.webViewUrl,
                this.miniAppId,
                this.activeCardRequired,
                this.errorCode
            )
        } else {
            return null
        }
    }

    return null
}

/**
 * Covers all five actions with names kept as they are, except that WEBVIEW becomes WEB and
 * WEBVIEW_INTERNAL becomes INTERNALWEB.
 */
fun BCTokenQRCodeResponse.QRCodeAction.toQrCodeResultTypesDto(): QrCodeResultTypesDto? {
    return when (this) {
        QRCodeAction.SILENT -> {
            QrCodeResultTypesDto.SILENT
        }
        QRCodeAction.WEBVIEW -> {
            QrCodeResultTypesDto.WEB
        }

        QRCodeAction.WEBVIEW_INTERNAL -> {
            QrCodeResultTypesDto.INTERNALWEB
        }

        QRCodeAction.SUCCESS -> {
            QrCodeResultTypesDto.SUCCESS
        }

        QRCodeAction.ERROR -> {
            QrCodeResultTypesDto.ERROR
        }
    }
}
