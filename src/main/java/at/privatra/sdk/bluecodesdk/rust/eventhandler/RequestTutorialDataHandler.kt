/*
 * Handles the tutorial-data request from the web layer and shows the tutorial at most once,
 * because the settings flag is cleared before loading. If the flag is already off, it forwards an
 * offline-cards request on the event bridge instead. A failed load sends an empty tutorial and
 * hides it.
 */
package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.bluecodesdk.rust.models.Tutorial

internal class RequestTutorialDataHandler(private val wrapper: BCWrapper, private val settingsRepository: SettingsRepository, private val bridgeEventHandler: BridgeEventHandler) : EventHandler {
    override suspend fun handle(mainBridge: NativeJsBridge, eventBridge: NativeJsBridge, event: BridgeEvent): Boolean {
        if (event !is BridgeEvent.RequestTutorialData) return false
        if (!settingsRepository.showTutorial){
            bridgeEventHandler.handleEvent(eventBridge, BridgeEvent.RequestOfflineCards)
            return true
        }

        // Cleared before the load, so a failing loadTutorial() still never triggers a second
        // attempt on a later request.
        settingsRepository.showTutorial = false

        try {
            val tutorial = wrapper.loadTutorial()
            NativeJsBridge.setTutorial(mainBridge.bridge, tutorial.toJson())
            NativeJsBridge.setTutorialVisibility(mainBridge.bridge, true)

        } catch (e: Exception){
            // On any exception the tutorial is replaced by Tutorial.EMPTY and hidden rather than
            // left in its last state.
            NativeJsBridge.setTutorial(mainBridge.bridge, Tutorial.EMPTY.toJson())
            NativeJsBridge.setTutorialVisibility(mainBridge.bridge, false)
        }

        return true
    }

}
