/*
 * Keeps the SDK's shared UI state as coroutine flows that producers write and views collect. State
 * flows hold the latest height, visibility and fullscreen values, while shared flows carry one-off
 * events; only the contract-info and host-config triggers replay their last value to late
 * subscribers. On construction it starts two collectors: one calls dispose whenever the app goes
 * to the background, the other forwards each fullscreen value to the native JS bridge on the main
 * scope. Several setters swap in a whole new flow instead of a value.
 */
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

internal class UiStateRepositoryImpl(
    appLifecycleObserver: AppLifecycleObserver,
    coroutineScope: CoroutineScope,
    mainCoroutineScope: CoroutineScope,
) : UiStateRepository {
    /**
     * No replay or buffer: emit suspends until every current collector takes the action, and an
     * action emitted with no collector is lost.
     */
    private var uiActionValue = MutableSharedFlow<UiAction>()
    private val headerViewHeightValue = MutableStateFlow(0)
    private val cardViewHeightValue = MutableStateFlow(0)
    private val vasIsVisibleValue = MutableStateFlow(false)
    private var vasMountedValue = MutableStateFlow(false)
    private val canPayVasValue = MutableSharedFlow<Boolean>()
    private val vasSDKLockedTriggerValue = MutableSharedFlow<Unit>()
    private val vasDeepLinkTriggerValue = MutableSharedFlow<String>()
    private val vasMerchantTriggerValue = MutableSharedFlow<String>()
    /**
     * replay = 1 lets a view that subscribes later still receive the latest string.
     */
    private val vasUpdateContractInfoTriggerValue = MutableSharedFlow<String>(replay = 1)
    private val vasUpdateVasHostConfigTriggerValue = MutableSharedFlow<String>(replay = 1)
    private var isVasFullscreenEnabledValue = MutableStateFlow(false)
    private var isVasFullscreenValue = MutableStateFlow(false)
    private var setVasFullscreenValue = MutableSharedFlow<Boolean>()
    private var vasDragHandlerHeightValue = MutableStateFlow(0)
    private val headerViewIsVisibleValue = MutableStateFlow(false)
    private val footerViewIsVisibleValue = MutableStateFlow(false)

    /**
     * Resets every state flow to its initial value through the getters, so it acts on whichever
     * instance a setter last installed; shared flows and their replay caches are left alone.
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
        // collect binds to the isVasFullscreen instance present at this point; one installed later
        // by setVasFullscreen is not observed here. A state flow emits its current value first, so
        // the bridge gets false at start, and repeats of an equal value are skipped.
        mainCoroutineScope.launch {
            isVasFullscreen.collect {
                try {
                    // Catching per value keeps the collector alive after a failing bridge call, so
                    // later fullscreen changes are still sent.
                    NativeJsBridge.setVasFullscreen(DependencyProvider.bridgeEventHandler.mainBridge.bridge, it)
                } catch (e: Exception) {
                    Timber.e(e, "Failed to send vas fullscreen state to NativeJsBridge.")
                }
            }
        }
    }

    // Accessors of the interface (declared in Java).
    override fun getUiAction() = uiActionValue

    /**
     * Collectors of the previous flow keep listening to it and receive nothing emitted on the new
     * one.
     */
    override fun setUiAction(value: MutableSharedFlow<UiAction>) {
        uiActionValue = value
    }

    override fun getHeaderViewHeight() = headerViewHeightValue

    override fun getCardViewHeight() = cardViewHeightValue

    override fun getVasIsVisible() = vasIsVisibleValue

    override fun getVasMounted() = vasMountedValue

    override fun setVasMounted(value: MutableStateFlow<Boolean>) {
        vasMountedValue = value
    }

    override fun getCanPayVas() = canPayVasValue

    override fun getVasSDKLockedTrigger() = vasSDKLockedTriggerValue

    override fun getVasDeepLinkTrigger() = vasDeepLinkTriggerValue

    override fun getVasMerchantTrigger() = vasMerchantTriggerValue

    override fun getVasUpdateContractInfoTrigger() = vasUpdateContractInfoTriggerValue

    override fun getVasUpdateVasHostConfigTrigger() = vasUpdateVasHostConfigTriggerValue

    override fun isVasFullscreenEnabled() = isVasFullscreenEnabledValue

    override fun isVasFullscreen() = isVasFullscreenValue

    override fun setVasFullscreen(value: MutableStateFlow<Boolean>) {
        isVasFullscreenValue = value
    }

    override fun setVasFullscreenEnabled(value: MutableStateFlow<Boolean>) {
        isVasFullscreenEnabledValue = value
    }

    override fun getSetVasFullscreen() = setVasFullscreenValue

    override fun setSetVasFullscreen(value: MutableSharedFlow<Boolean>) {
        setVasFullscreenValue = value
    }

    override fun getVasDragHandlerHeight() = vasDragHandlerHeightValue

    override fun setVasDragHandlerHeight(value: MutableStateFlow<Int>) {
        vasDragHandlerHeightValue = value
    }

    override fun getHeaderViewIsVisible() = headerViewIsVisibleValue

    override fun getFooterViewIsVisible() = footerViewIsVisibleValue
}
