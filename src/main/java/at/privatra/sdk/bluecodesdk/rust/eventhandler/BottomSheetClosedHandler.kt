package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.CloseBottomSheetDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType

/**
 * A specialized event handler for when a bottom sheet is closed.
 *
 * This handler is responsible for updating the `SettingsRepository` to disallow
 * the resumption of onboarding or mini-apps and to notify the JS bridge
 * that the bottom sheet has been closed.
 */
internal class BottomSheetClosedHandler(
    private val handler: BottomSheetHandler,
    private val bridge: NativeJsBridge,
    private val type: BottomSheetContentType,
) : () -> Unit {

    /**
     * The main method of the handler, invoked when the bottom sheet is closed.
     *
     * It clears the resume flags in the `SettingsRepository` and notifies the
     * JS bridge that the bottom sheet is closed and passes the type of the bottom
     * sheet that was closed.
     *
     * @see NativeJsBridge.bottomsheetClosed
     */
    override fun invoke() {
        // Both resume flags are cleared on every close, whatever the sheet type, so neither
        // onboarding nor a mini app resumes afterwards.
        handler.settingsRepository.allowResumeOnboarding = false
        handler.settingsRepository.allowResumeMiniApp = false

        // The bridge learns which sheet type closed; the second field is always null from this
        // path.
        NativeJsBridge.bottomsheetClosed(
            bridge.bridge,
            CloseBottomSheetDto(type, null).toJson()
        )
    }
}
