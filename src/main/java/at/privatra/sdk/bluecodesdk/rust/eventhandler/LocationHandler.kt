/*
 * Answers requests for the current location by asking the location provider held by
 * ProviderRepository. Each result is sent back to the main bridge through LocationSender, and
 * failures are logged.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.provider.ProviderRepository
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LocationHandler(
    private val providerRepository: ProviderRepository,
    private val mainCoroutineScope: CoroutineScope,
) : EventHandler {
    override suspend fun handle(
        mainBridge: NativeJsBridge,
        eventBridge: NativeJsBridge,
        event: BridgeEvent
    ): Boolean {
        when (event) {
            is BridgeEvent.RequestCurrentLocation -> {
                // A missing provider throws instead of returning, so the request is neither
                // answered nor reported as unhandled. The result callback launches a coroutine on
                // the main scope to run the send.
                providerRepository.locationProvider?.let { provider ->
                    provider.getLocation(
                        { location -> mainCoroutineScope.launch { LocationSender(mainBridge, location).send() } },
                        LocationErrorLogger,
                        true
                    )
                } ?: throw Exception("Location provider provider not set!")
            }

            else -> return false // signal unhandled
        }
        return true // signal handled
    }
}
