package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.uistate.UiAction
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType
import kotlinx.coroutines.launch

/**
 * Opens the QR code scanner bottom sheet.
 *
 * This class configures and emits an `UiAction.OnOpenCameraBottomSheet`
 * event. It also specifies an `onCodeScanned` callback
 * to handle the result of the scan, which involves sending the scanned
 * content back through the JS bridge and closing the bottom sheet.
 *
 * @param bridge The `NativeJsBridge` used for the opened and error handlers.
 * @param type The `BottomSheetContentType` to identify this sheet.
 * @param secondBridge An alternative `NativeJsBridge` used for the closed handler
 * and for sending the scan result back.
 * @param content The text passed on to the scanner bottom sheet.
 * @param limit An optional value passed on to the scanner bottom sheet.
 */
internal class OpenScannerCoroutine(
    private val handler: BottomSheetHandler,
    private val bridge: NativeJsBridge,
    private val type: BottomSheetContentType,
    private val secondBridge: NativeJsBridge,
    private val content: String,
    private val limit: Int?
) {
    suspend operator fun invoke() {
        val uiAction = handler.uiStateRepository.uiAction
        val openHandler = handler.getDefaultBottomSheetOpenedHandler(bridge, type)
        // A normal close is reported on the second bridge and an error close on the first, both
        // for the same sheet type.
        val onClosedHandler = handler.getBottomSheetClosedHandler(secondBridge, type)
        val onErrorHandler = handler.getBottomSheetClosedHandler(bridge, type)

        // The callback runs outside this suspend function, so the close is launched on the
        // handler's scope, not awaited; the scanned code is sent before the close is requested.
        val codeScannedHandler =
            { code: String ->
                // send scanned code back through the second bridge
                NativeJsBridge.setQrCodeContent(secondBridge.bridge, code)

                // close the camera bottom sheet after successfully scanning the code
                handler.coroutineScope.launch { CloseBottomSheetCoroutine(handler).invoke() }
                Unit
            }

        val action =
            UiAction.OnOpenCameraBottomSheet(
                content,
                type,
                openHandler,
                onClosedHandler,
                onErrorHandler,
                codeScannedHandler,
                limit
            )
        // Nothing opens here; the sheet and its callbacks only take effect once the UI action is
        // collected.
        uiAction.emit(action)
    }
}
