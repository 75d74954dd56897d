package at.privatra.sdk.bluecodesdk.rust.eventhandler

import at.privatra.sdk.bluecodesdk.business.settings.SettingsRepository
import at.privatra.sdk.bluecodesdk.business.token.BCWrapper
import at.privatra.sdk.bluecodesdk.rust.BridgeEvent
import at.privatra.sdk.bluecodesdk.rust.BridgeEventHandler
import at.privatra.sdk.bluecodesdk.rust.NativeJsBridge
import at.privatra.sdk.bluecodesdk.rust.extenstions.toJson
import at.privatra.sdk.bluecodesdk.rust.models.Tutorial

internal class RequestTutorialDataHandler(private val wrapper: BCWrapper, private val settingsRepository: SettingsRepository, private val bridgeEventHandler: BridgeEventHandler) : EventHandler {
    override suspend fun handle(nativeJsBridge: NativeJsBridge, jsBridge: NativeJsBridge, event: BridgeEvent): Boolean {
        if (event !is BridgeEvent.RequestTutorialData) return false
        // Once the tutorial has been shown, go straight to the offline cards; the event still
        // counts as handled.
        if (!settingsRepository.showTutorial){
            bridgeEventHandler.handleEvent(jsBridge, BridgeEvent.RequestOfflineCards)
            return true
        }

        // The flag is cleared before loading, so a failed load is not retried on the next request.
        settingsRepository.showTutorial = false

        try {
            val tutorial = wrapper.loadTutorial()
            NativeJsBridge.setTutorial(nativeJsBridge.bridge, tutorial.toJson())
            NativeJsBridge.setTutorialVisibility(nativeJsBridge.bridge, true)

        } catch (e: Exception){
            // On any failure, an empty tutorial is sent and kept hidden.
            NativeJsBridge.setTutorial(nativeJsBridge.bridge, Tutorial.EMPTY.toJson())
            NativeJsBridge.setTutorialVisibility(nativeJsBridge.bridge, false)
        }

        return true
    }

}
