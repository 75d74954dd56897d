package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge

/**
 * Handles events related to the Value-Added Services (VAS) WebView.
 *
 * This handler processes events to show, hide, mount, unmount the VAS WebView,
 * and to control its fullscreen state and drag handler height, as well as setting
 * the VAS host configuration, merchant information, contract information, and deep links.
 *
 * @property uiStateRepository The repository to manage the UI state of the VAS WebView.
 */
internal class VasWebViewHandler(private val uiStateRepository: UiStateRepository) : EventHandler {

    /**
     * Handles VAS WebView-related events.
     *
     * This method updates the UI state or emits the matching trigger
     * based on the event type.
     *
     * @param mainBridge The main bridge.
     * @param eventBridge The bridge the event came from.
     * @param event The event to handle.
     *
     * @return `true` if the event was a VAS WebView event and was handled, `false` otherwise.
     */
    override suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        when (event) {
            is BridgeEvent.MountVasWebView -> {
                // Mounting also makes the view visible, so a mount needs no separate show event.
                uiStateRepository.vasMounted.value = true
                uiStateRepository.vasIsVisible.value = true
                return true
            }

            is BridgeEvent.ShowVasWebView -> {
                // only a mounted web view can be made visible
                if (uiStateRepository.vasMounted.value) {
                    uiStateRepository.vasIsVisible.value = true
                }
                return true
            }

            is BridgeEvent.HideVasWebView -> {
                // Hiding leaves the view mounted, so a later show event can make it visible again.
                uiStateRepository.vasIsVisible.value = false
                return true
            }

            is BridgeEvent.UnmountVasWebView -> {
                // Visibility is cleared before the mount flag, so no intermediate state is visible
                // while unmounted.
                uiStateRepository.vasIsVisible.value = false
                uiStateRepository.vasMounted.value = false
                return true
            }

            is BridgeEvent.SetVasFullscreen -> {
                // Fullscreen, deep link, merchant, contract and host config go out as one-shot
                // triggers, while mount, visibility and drag height are kept as state values.
                uiStateRepository.setVasFullscreen.emit(event.payload)
                return true
            }

            is BridgeEvent.SetVasDragHandlerHeight -> {
                // The height is stored as given; no range check happens here.
                uiStateRepository.vasDragHandlerHeight.value = event.height
                return true
            }

            is BridgeEvent.SetVasDeepLink -> {
                uiStateRepository.vasDeepLinkTrigger.emit(event.payload)
                return true
            }

            is BridgeEvent.SetVasMerchant -> {
                uiStateRepository.vasMerchantTrigger.emit(event.payload)
                return true
            }

            is BridgeEvent.SetCurrentContractInfo -> {
                uiStateRepository.vasUpdateContractInfoTrigger.emit(event.payload)
                return true
            }

            is BridgeEvent.SetVasHostConfig -> {
                uiStateRepository.vasUpdateVasHostConfigTrigger.emit(event.payload)
                return true
            }

            else -> return false
        }
    }
}
