/*
 * Reacts to offline state changes for the mini-app web view: true shows the connection error,
 * false reloads the current URL.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import kotlinx.coroutines.flow.FlowCollector

internal class WebViewOfflineErrorEmitter(private val fragment: VasWebViewFragmentImpl) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Values that arrive while vasMounted is false are dropped, not queued, so nothing is
        // shown or reloaded for them.
        if (!fragment.uiStateRepository.vasMounted.value) return
        if (value) {
            fragment.showConnectionError()
        } else {
            // Going back online retries currentUrl, if one is set.
            val url = fragment.currentUrl
            if (url != null) {
                fragment.load(url)
            }
        }
    }
}
