package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.SetupPinUseCase

internal class SetupPinHandler(
    private val setupPinUseCase: SetupPinUseCase
): EventHandler {
    override suspend fun handle(nativeJsBridge: NativeJsBridge, jsBridge: NativeJsBridge, bridgeEvent: BridgeEvent): Boolean {
        if (bridgeEvent !is BridgeEvent.SetupPin) return false
        // Passes the PIN and the biometrics choice from the event on to the use case; every
        // SetupPin event is handled.
        setupPinUseCase(nativeJsBridge, bridgeEvent.pin, bridgeEvent.enableBiometrics)
        return true
    }
}
