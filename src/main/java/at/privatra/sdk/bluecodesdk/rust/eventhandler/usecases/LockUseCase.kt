/*
 * Locks the wrapper on the main thread. If a bridge is given, it then sends the updated host
 * config, marks the SDK as not unlocked and emits the locked trigger. It returns false on any
 * exception.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler.usecases

import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.uistate.UiStateRepository
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LockUseCase(
    private val wrapper: BCWrapper,
    private val uiStateRepository: UiStateRepository
) {
    suspend operator fun invoke(bridge: NativeJsBridge?): Boolean =
        withContext(Dispatchers.Main) {
            try {
                wrapper.lock()
                if (bridge != null) {
                    NativeJsBridge.setSdkHostConfig(bridge.bridge, wrapper.sdkHostConfig.toJson())
                    NativeJsBridge.setSdkUnlocked(bridge.bridge, false)
                    // The trigger is emitted only when a bridge exists, so a null bridge locks
                    // without notifying UI observers.
                    uiStateRepository.vasSDKLockedTrigger.emit(Unit)
                }
            } catch (e: Exception) {
                return@withContext false
            }
            return@withContext true
        }
}
