/*
 * Forwards each nullable assertion-result string unchanged, null included, to the fragment's web
 * view through sendVasAssertionResult.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import kotlinx.coroutines.flow.FlowCollector

internal class VasAssertionResultSink(private val fragment: VasWebViewFragmentImpl) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        fragment.binding.webView.sendVasAssertionResult(value)
    }
}
