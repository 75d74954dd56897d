/*
 * Passes the SetupPin event's PIN and biometrics choice, together with the main bridge, to
 * SetupPinUseCase. It claims only that event and returns false for all others.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases.SetupPinUseCase

internal class SetupPinHandler(
    private val setupPinUseCase: SetupPinUseCase
): EventHandler {
    override suspend fun handle(mainBridge: NativeJsBridge, eventBridge: NativeJsBridge, event: BridgeEvent): Boolean {
        if (event !is BridgeEvent.SetupPin) return false
        setupPinUseCase(mainBridge, event.pin, event.enableBiometrics)
        return true
    }
}
