/*
 * Turns the bridge's open and close bottom-sheet events into UiAction values emitted on
 * UiStateRepository.uiAction, which the UI layer reacts to. An open action carries the title,
 * content type and optional background color, along with callbacks for opened, will-dismiss and
 * closed that are built from mainBridge or eventBridge. handle returns true for the two sheet
 * events and false for anything else.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import android.graphics.Color
import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.uistate.UiAction
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.models.BottomSheetContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

internal class BottomSheetHandler(
    internal val uiStateRepository: UiStateRepository,
    internal val coroutineScope: CoroutineScope,
    internal val settingsRepository: SettingsRepository
) : EventHandler {

    override suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        when (event) {
            is BridgeEvent.OpenBottomSheet -> {
                // A missing color stays null. Color.parseColor throws IllegalArgumentException for
                // a string it cannot parse, and nothing here catches it.
                val backgroundHexColor = event.payload.backgroundHexColor?.let {
                    Color.parseColor(it)
                }
                val title = event.payload.title

                when (event.payload.contentType) {
                    BottomSheetContentType.CAMERA -> {
                        val contentType = event.payload.contentType
                        // The CAMERA emit is handed to coroutineScope, so handle returns without
                        // waiting for it. It passes a no-op will-dismiss callback and null url and
                        // params.
                        coroutineScope.launch {
                            uiStateRepository.uiAction.emit(
                                UiAction.OnOpenBottomSheet(
                                    title,
                                    contentType,
                                    getDefaultBottomSheetOpenedHandler(mainBridge, contentType),
                                    getBottomSheetClosedHandler(eventBridge, contentType),
                                    {},
                                    getBottomSheetClosedHandler(mainBridge, contentType),
                                    null,
                                    null,
                                    backgroundHexColor
                                )
                            )
                        }
                    }
                    else -> {
                        val contentType = event.payload.contentType
                        val url = event.payload.url
                        val params = event.payload.params

                        // Unlike the CAMERA case, this branch emits inline within the suspending
                        // handle call, so handle resumes only after the emit completes.
                        val uiAction = uiStateRepository.uiAction

                        val onOpenedHandler =
                            getDefaultBottomSheetOpenedHandler(mainBridge, contentType)
                        val onClosingHandler =
                            getBottomSheetWillDismissHandler(mainBridge, contentType)
                        // The closed callback built from eventBridge goes in the fourth position,
                        // and the one built from mainBridge goes in the sixth. The constructor takes
                        // these arguments by position, so swapping them changes which bridge each
                        // callback holds.
                        val onClosedHandler =
                            getBottomSheetClosedHandler(eventBridge, contentType)
                        val action = UiAction.OnOpenBottomSheet(
                            title,
                            contentType,
                            onOpenedHandler,
                            onClosedHandler,
                            onClosingHandler,
                            getBottomSheetClosedHandler(mainBridge, contentType),
                            url,
                            params,
                            backgroundHexColor
                        )
                        uiAction.emit(action)
                    }
                }
                return true
            }
            // CloseBottomSheet is compared as a single value, with no payload.
            BridgeEvent.CloseBottomSheet -> {
                uiStateRepository.uiAction.emit(UiAction.OnCloseBottomSheet)
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * The returned lambda only logs the content type and does not use the bridge.
     */
    internal fun getDefaultBottomSheetOpenedHandler(
        bridge: NativeJsBridge,
        type: BottomSheetContentType
    ): () -> Unit = {
        Timber.d("Bottom sheet opened: $type")
    }

    /**
     * Like the opened handler, this one only logs, so the two closed callbacks differ only in
     * which bridge they were built from.
     */
    internal fun getBottomSheetClosedHandler(
        bridge: NativeJsBridge,
        type: BottomSheetContentType
    ): () -> Unit = {
        Timber.d("Bottom sheet closed: $type")
    }

    // Tells the JS side that the settings or onboarding sheet is about to close.
    private fun getBottomSheetWillDismissHandler(
        bridge: NativeJsBridge,
        type: BottomSheetContentType
    ): () -> Unit = {
        when (type) {
            // Every content type other than SETTINGS and ONBOARDING gets a callback that does
            // nothing.
            BottomSheetContentType.SETTINGS -> NativeJsBridge.settingsWillClose(bridge.bridge)
            BottomSheetContentType.ONBOARDING -> NativeJsBridge.onboardingWillClose(bridge.bridge)
            else -> Unit
        }
    }
}
