/*
 * Serves the settings screen's bridge events: loading built-in and custom settings, relaying item
 * clicks, PIN change, sound, vibration and biometric toggles, and deep links. A RequestSettings
 * event assigns fresh random ids to the clickable custom items and remembers them in itemsById.
 * Later CustomSettingsItemClicked events look the clicked item up there, so a click only resolves
 * after a settings request in the same handler instance. Events that change user preferences
 * re-send the wrapper's host config so the web layer sees the new values.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import android.content.Context

import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.business.user.UserRepository
import at.privatra.sdk.bluecodesdk.injection.DependencyProvider
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.dtos.AuthorizeAction
import at.privatra.sdk.bluecodesdk.rust.dtos.AuthorizeActionDto
import at.privatra.sdk.bluecodesdk.rust.dtos.CustomMenuSectionItemDto
import at.privatra.sdk.bluecodesdk.rust.dtos.CustomSettingsProviderDto
import at.privatra.sdk.bluecodesdk.rust.dtos.toDto
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.token.BCCardMenuItemType
import at.privatra.sdk.token.BCCardMenuSectionItem

import java.util.UUID

internal class SettingsHandler(
    val wrapper: BCWrapper,
    val userRepository: UserRepository,
    val settingsRepository: SettingsRepository,
    val context: Context
) : EventHandler {

    /**
     * Maps ids sent to the web layer back to custom items; it is rebuilt on each RequestSettings,
     * so ids from an earlier request no longer resolve.
     */
    private val itemsById = mutableMapOf<String, BCCardMenuSectionItem>()

    override suspend fun handle(mainBridge: NativeJsBridge, eventBridge: NativeJsBridge, event: BridgeEvent): Boolean {
        if (event is BridgeEvent.RequestSettings){
            val activity = DependencyProvider.activity?.get()
            // A live activity is preferred for turning models into DTOs; otherwise the constructor
            // context is used.
            val theContext = activity ?: context

            val settingsModel = wrapper.loadSettings()
            val models = settingsModel.toDto(theContext)

            NativeJsBridge.setSettings(eventBridge.bridge, models.toJson())

            val dtos = mutableListOf<CustomMenuSectionItemDto>()
            itemsById.clear()
            wrapper.customSettings.forEach { item ->
                val id = if (item.itemType != BCCardMenuItemType.INFO) UUID.randomUUID().toString() else null
                val dto = item.toDto(theContext)
                val customMenuSectionItemDto = CustomMenuSectionItemDto(id, dto)
                dtos.add(customMenuSectionItemDto)
                customMenuSectionItemDto.id?.let {
                    itemsById[it] = item
                }
            }

            // With no custom settings at all, setCustomSettings is not called.
            if (dtos.isNotEmpty()) {
                NativeJsBridge.setCustomSettings(eventBridge.bridge, CustomSettingsProviderDto(dtos).toJson())
            }

            return true
        }

        if (event is BridgeEvent.CustomSettingsItemClicked){
            // An unknown or stale id yields null, so nothing runs, yet the event still counts as
            // handled.
            val item = itemsById[event.payload.id]
            item?.customActionBlock?.invoke()
            return true
        }

        if (event is BridgeEvent.RequestPinChange){
            val authorizeActionDto = AuthorizeActionDto(action = AuthorizeAction.CHANGE_PIN)
            NativeJsBridge.authorizeAction(mainBridge.bridge, authorizeActionDto.toJson())

            return true
        }

        if (event is BridgeEvent.ShouldEnableSound){
            userRepository.canPlaySound = event.payload
            NativeJsBridge.setSdkHostConfig(eventBridge.bridge, wrapper.sdkHostConfig.toJson())
            return true
        }

        if (event is BridgeEvent.ShouldEnableVibration){
            userRepository.canVibrate = event.payload
            NativeJsBridge.setSdkHostConfig(eventBridge.bridge, wrapper.sdkHostConfig.toJson())
            return true
        }

        // TouchId and FaceId toggles are consumed without any action.
        if (event is BridgeEvent.ShouldEnableTouchId){
            return true
        }

        if (event is BridgeEvent.ShouldEnableFaceId){
            return true
        }

        if (event is BridgeEvent.ShouldEnableBiometrics){
            // The payload is a string; toBooleanStrict accepts only "true" or "false" and throws
            // for any other value, which leaves this handler.
            if (event.payload.toBooleanStrict()) {
                val authorizeActionDto = AuthorizeActionDto(action = AuthorizeAction.ENABLE_BIOMETRIC)
                // Flag is set before the authorization request is sent, marking that enabling is
                // still in progress.
                userRepository.activateBiometricsOngoing = true
                NativeJsBridge.authorizeAction(mainBridge.bridge, authorizeActionDto.toJson())

            } else {
                wrapper.deactivateBiometrics()
                userRepository.useBiometrics = false
                // Both bridges get the updated config after biometrics are turned off, unlike the
                // sound and vibration toggles, which update only the event bridge.
                NativeJsBridge.setSdkHostConfig(eventBridge.bridge, wrapper.sdkHostConfig.toJson())
                NativeJsBridge.setSdkHostConfig(mainBridge.bridge, wrapper.sdkHostConfig.toJson())
            }
            return true
        }

        if (event is BridgeEvent.SetSettingsDeepLink){
            settingsRepository.setSettingsDeepLink(event.payload)
            NativeJsBridge.didSetSettingsDeepLink(mainBridge.bridge)
            return true
        }

        // Every other event type is left to other handlers.
        return false
    }
}
