/*
 * Collects canPayVas from the fragment's UI state repository into a CanPaySink, and bind suspends
 * while collection runs.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

internal class CanPayBinder(
    private val fragment: VasWebViewFragmentImpl,
) {
    suspend fun bind() {
        fragment.uiStateRepository.canPayVas.collect(CanPaySink(fragment))
    }
}
