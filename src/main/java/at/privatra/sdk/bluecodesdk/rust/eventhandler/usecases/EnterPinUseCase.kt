/*
 * Unlocks the wrapper with a PIN on the main thread and reports the outcome to the bridge when one
 * is given. It returns true only if nothing in the try block threw.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EnterPinUseCase(
    private val wrapper: BCWrapper
) {
    suspend operator fun invoke(bridge: NativeJsBridge?, pin: String): Boolean =
        withContext(Dispatchers.Main) {
            try {
                wrapper.unlock(pin)
                if (bridge != null) {
                    val handle = bridge.bridge
                    // Host config is sent before the unlock signal on both paths, so the bridge
                    // sees the wrapper's state after the attempt.
                    NativeJsBridge.setSdkHostConfig(handle, wrapper.sdkHostConfig.toJson())
                    NativeJsBridge.unlockSuccessful(handle)
                }
            } catch (e: Exception) {
                if (bridge != null) {
                    val handle = bridge.bridge
                    NativeJsBridge.setSdkHostConfig(handle, wrapper.sdkHostConfig.toJson())
                    NativeJsBridge.unlockFailed(handle)
                }
                // A bridge call that throws after a successful unlock also lands here, which
                // reports unlockFailed and returns false.
                return@withContext false
            }
            return@withContext true
        }
}
