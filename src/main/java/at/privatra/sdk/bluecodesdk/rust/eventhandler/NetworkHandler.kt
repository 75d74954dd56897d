package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.presentation.viewservices.network.AppNetworkObserver
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Pushes network connectivity changes to the main bridge; handles no bridge events.
class NetworkHandler(
    private val networkObserver: AppNetworkObserver, mainCoroutineScope: CoroutineScope
) : EventHandler {

    init {
        // Collection lasts as long as the given scope. The emitted value is ignored, and the
        // current state is read from the observer each time.
        mainCoroutineScope.launch {
            networkObserver.isNetworkConnected().collect { _ ->
                DependencyProvider.bridgeEventHandler.mainBridgeOrNull?.run {
                    NativeJsBridge.setNetworkConnectivityType(
                        bridge, networkObserver.getNetworkConnectedDto()
                    )
                }
            }
        }
    }

    /**
     * This handler never claims an event.
     */
    override suspend fun handle(
        mainBridge: NativeJsBridge, eventBridge: NativeJsBridge, event: BridgeEvent
    ): Boolean {
        // return value is used to check if we handled the event
        return when (event) {
            else -> false
        }
    }
}
