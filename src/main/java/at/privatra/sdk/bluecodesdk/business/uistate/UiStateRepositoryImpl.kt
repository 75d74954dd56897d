package at.privatra.sdk.bluecodesdk.business.uistate

import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.presentation.viewservices.lifecylce.AppLifecycleObserver
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import timber.log.Timber

class UiStateRepositoryImpl(
    appLifecycleObserver: AppLifecycleObserver,
    coroutineScope: CoroutineScope,
    mainCoroutineScope: CoroutineScope,
) : UiStateRepository {
    /**
     * There is no replay. An action emitted while nobody collects is dropped, and emit suspends
     * until every current collector has taken it.
     */
    override var uiAction = MutableSharedFlow<UiAction>()
    override val headerViewHeight = MutableStateFlow(0)
    override val cardViewHeight = MutableStateFlow(0)
    override val vasIsVisible = MutableStateFlow(false)
    override var vasMounted = MutableStateFlow(false)
    override val canPayVas = MutableSharedFlow<Boolean>()
    override val vasSDKLockedTrigger = MutableSharedFlow<Unit>()
    override val vasDeepLinkTrigger = MutableSharedFlow<String>()
    override val vasMerchantTrigger = MutableSharedFlow<String>()
    /**
     * replay = 1 lets a collector that subscribes later still get the latest contract info. The
     * host config trigger below works the same way.
     */
    override val vasUpdateContractInfoTrigger = MutableSharedFlow<String>(replay = 1)
    override val vasUpdateVasHostConfigTrigger = MutableSharedFlow<String>(replay = 1)
    override var isVasFullscreenEnabled = MutableStateFlow(false)
    override var isVasFullscreen = MutableStateFlow(false)
    override var setVasFullscreen = MutableSharedFlow<Boolean>()
    override var vasDragHandlerHeight = MutableStateFlow(0)
    override val headerViewIsVisible = MutableStateFlow(false)
    override val footerViewIsVisible = MutableStateFlow(false)

    /**
     * Only the StateFlows are reset to their initial values. The shared flows, including the
     * replay caches of the two replaying triggers, keep their contents.
     */
    override fun dispose() {
        headerViewHeight.value = 0
        cardViewHeight.value = 0
        vasIsVisible.value = false
        vasMounted.value = false
        isVasFullscreenEnabled.value = false
        isVasFullscreen.value = false
        vasDragHandlerHeight.value = 0
        headerViewIsVisible.value = false
        footerViewIsVisible.value = false
    }

    init {
        // Reset the UI state whenever the app leaves the foreground
        coroutineScope.launch { appLifecycleObserver.isForeground.filter { !it }.collect { dispose() } }
        // A StateFlow delivers its current value first and then only distinct changes, so the
        // bridge gets the initial false and each later toggle.
        mainCoroutineScope.launch {
            isVasFullscreen.collect {
                // Errors are caught inside the collector, so one failed bridge call is logged
                // without ending the collection and later changes are still sent.
                try {
                    NativeJsBridge.setVasFullscreen(DependencyProvider.bridgeEventHandler.mainBridge.bridge, it)
                } catch (e: Exception) {
                    Timber.e(e, "Failed to send vas fullscreen state to NativeJsBridge.")
                }
            }
        }
    }
}
