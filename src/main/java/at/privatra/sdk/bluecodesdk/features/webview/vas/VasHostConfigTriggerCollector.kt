/*
 * Forwards each JSON string from the host-config trigger flow to the web view; the call suspends
 * until its coroutine is cancelled.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

internal class VasHostConfigTriggerCollector(private val fragment: VasWebViewFragmentImpl) {

    internal suspend fun collect(): Nothing = fragment.uiStateRepository.vasUpdateVasHostConfigTrigger.collect { jsonString ->
        fragment.binding.webView.sendVasHostConfig(jsonString)
    }
}
