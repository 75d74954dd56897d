/*
 * Passes a QR code request to the wrapper and sends the processed result to the main bridge as
 * JSON. When the wrapper throws, the exception type is mapped to a result type: no network, no
 * card, internal (reported as server error), or a generic error. That type is sent in a result
 * whose other fields are all null. If the wrapper's result converts to no DTO, nothing is sent
 * back, but the event still counts as handled.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.QrCodeProcessingResultDto
import at.privatra.sdk.bluecodesdk.rust.dtos.QrCodeResultTypesDto
import at.privatra.sdk.bluecodesdk.rust.dtos.toDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.token.BCTokenInternalException
import at.privatra.sdk.token.BCTokenNoCardException
import at.privatra.sdk.token.BCTokenNoNetworkException
import timber.log.Timber

/**
 * Handles processing of Qr Codes
 */
internal class QrCodeProcessHandler(
    private val bcWrapper: BCWrapper
) : EventHandler {
    override suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        if (event !is BridgeEvent.ProcessQrCode) return false

        with(event.payload) {
            // Inside with, qrcode and miniAppId are fields of the payload.
            Timber.d("Received ProcessQrCode with QrCode: $qrcode - and Miniapp id $miniAppId")

            try {
                val processQrCode = bcWrapper.processQrCode(event.payload)
                // with is inline, so this return leaves handle itself with true and no reply is
                // sent when toDto yields null.
                val dto = processQrCode.toDto() ?: return true
                NativeJsBridge.setQrCodeProcessingResult(mainBridge.bridge, dto.toJson())
            } catch (
                ex: Throwable
            ) {
                // Example: a BCTokenInternalException is reported as SERVERERROR, and an exception
                // of any unlisted type as ERROR.
                val resultType = when (ex) {
                    is BCTokenNoNetworkException -> QrCodeResultTypesDto.NONETWORKERROR
                    is BCTokenNoCardException -> QrCodeResultTypesDto.NOCARDERROR
                    is BCTokenInternalException -> QrCodeResultTypesDto.SERVERERROR
                    else -> QrCodeResultTypesDto.ERROR
                }
                NativeJsBridge.setQrCodeProcessingResult(
                    mainBridge.bridge,
                    QrCodeProcessingResultDto(resultType, null, null, null, null, null).toJson()
                )
            }
        }
        return true
    }
}
