package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.OpenBottomSheetDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType

/**
 * A specialized event handler for when a bottom sheet is opened.
 *
 * This handler is responsible for notifying the JS bridge that a bottom sheet
 * has been opened.
 */
internal class BottomSheetOpenedHandler(private val bridge: NativeJsBridge, private val type: BottomSheetContentType) :
    () -> Unit {
    /**
     * The main method of the handler, invoked when the bottom sheet is opened.
     */
    override fun invoke() {
        // Only the bridge is notified; opening changes no settings, unlike closing, which clears
        // the resume flags.
        NativeJsBridge.bottomsheetOpened(
            bridge.bridge,
            OpenBottomSheetDto(type).toJson()
        )
    }
}
