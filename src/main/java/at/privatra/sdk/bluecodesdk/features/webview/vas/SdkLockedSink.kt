/*
 * Each Unit emission carries no data, so the sink only calls sendSdkLocked on the fragment's web
 * view.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import kotlinx.coroutines.flow.FlowCollector

internal class SdkLockedSink(private val fragment: VasWebViewFragmentImpl) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.binding.webView.sendSdkLocked()
    }
}
