/*
 * Collects vasDeepLinkTrigger strings from the UI state repository into a DeepLinkSink, and bind
 * suspends while collection runs.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

internal class DeepLinkBinder(
    private val fragment: VasWebViewFragmentImpl,
) {
    suspend fun bind() {
        fragment.uiStateRepository.vasDeepLinkTrigger
            .collect(DeepLinkSink(fragment))
    }
}
