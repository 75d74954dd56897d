/*
 * Relays each fullscreen Boolean to the fragment's web view through sendIsFullscreen as it
 * arrives.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import kotlinx.coroutines.flow.FlowCollector

internal class FullscreenSink(private val fragment: VasWebViewFragmentImpl) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding.webView.sendIsFullscreen(value)
    }
}
