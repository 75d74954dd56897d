package at.privatra.sdk.bluecodesdk.rust.dtos

import at.privatra.sdk.token.BCTokenQRCodeResponse
import at.privatra.sdk.token.BCTokenQRCodeResponse.QRCodeAction

/**
 * Yields null when action is null or maps to no result type. Otherwise title, URL, mini app id,
 * card flag and errorCode are copied unchanged.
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
 * This when has no else branch, so a new QRCodeAction constant stops compilation until it is
 * mapped here.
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
