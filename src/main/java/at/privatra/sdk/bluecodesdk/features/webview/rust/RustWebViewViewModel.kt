/*
 * Connects a web view to a NativeJsBridge inside a ViewModel. JavaScript produced by the bridge is
 * emitted on onWebViewEvent for the screen to run. Payloads posted by the page go back into the
 * bridge through webViewCallback. Bridge events are handed to the BridgeEventHandler in
 * viewModelScope. Call initialize after creation: only a main bridge is registered with the
 * handler, and onCleared releases the bridge and, for a main bridge, the handler as well.
 */
package at.privatra.sdk.bluecodesdk.features.webview.rust

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.privatra.sdk.bluecodesdk.business.models.BCUiError
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class RustWebViewViewModel(
    private val eventHandler: BridgeEventHandler,
    private val bcWrapper: BCWrapper,
) : ViewModel() {

    /**
     * Both bridge callbacks launch coroutines in viewModelScope, so any work they start is
     * cancelled when the ViewModel is cleared.
     */
    private var bridge = NativeJsBridge(
        { nativeBridge, event -> viewModelScope.launch { eventHandler.handleEvent(nativeBridge, event) } },
        {
            viewModelScope.launch { webViewEvents.emit(it) }
        }
    )
    private var bridgeInitialized: Boolean = false

    /**
     * The flag decides in onCleared whether the shared event handler is disposed together with
     * this bridge.
     */
    fun initialize(isMainBridge: Boolean) {
        this.bridgeInitialized = isMainBridge
        if (isMainBridge) eventHandler.initWithMainBridge(bridge)
    }

    /**
     * With no replay or buffer, emit waits for active collectors, and a script emitted while
     * nothing collects is lost.
     */
    private val webViewEvents = MutableSharedFlow<String>()
    private val webViewEventFlow = webViewEvents

    // JavaScript emitted by the native bridge, to be run in the web view
    val onWebViewEvent: Flow<String>
        get() = webViewEventFlow

    internal val webViewCallback = object : RustWebViewCallback {
        override fun onClose() {}

        override fun onWebViewEvent(payload: String) {
            NativeJsBridge.bridgeDidReceiveWebviewEvent(bridge.bridge, payload)
        }

        override fun onError(errorType: BCUiError) {}
        override fun loadMailto(url: String) {}
        override fun loadPhone(url: String) {}
        override fun requestLocationPermission(success: () -> Unit, error: (BCUiError) -> Unit) {}
        override fun loadExternalBrowser(url: String) {}
    }

    val isVasFullscreenEnabled get() = bcWrapper.isVasFullscreenEnabled

    fun getWebViewCallback(): RustWebViewCallback = webViewCallback
    val hasSuggestionsEnabled get() = bcWrapper.hasSuggestionsEnabled

    val hasOfflineCards get() = bcWrapper.hasOfflineCards

    override fun onCleared() {
        NativeJsBridge.disposeBridge(bridge.bridge)
        if (bridgeInitialized) eventHandler.dispose()
        bridge.dispose()
        super.onCleared()
    }
}
