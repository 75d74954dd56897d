/*
 * Pushes each Boolean from the collected flow to the fragment's web view through sendCanPay.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import kotlinx.coroutines.flow.FlowCollector

internal class CanPaySink(private val fragment: VasWebViewFragmentImpl) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding.webView.sendCanPay(value)
    }
}
