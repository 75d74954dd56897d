/*
 * Suspends while collecting the view model's offline error flag flow, sending every value through
 * a WebViewOfflineErrorEmitter.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

internal class WebViewOfflineErrorCollector(private val fragment: VasWebViewFragmentImpl) {
    suspend fun collect() {
        fragment.viewModel.webViewOfflineError.collect(
            WebViewOfflineErrorEmitter(fragment),
        )
    }
}
