/*
 * Collects the view model's sendVasAssertionResult flow into a VasAssertionResultSink, and bind
 * suspends while collection runs.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

internal class VasAssertionResultBinder(
    private val fragment: VasWebViewFragmentImpl,
) {
    suspend fun bind() {
        fragment.viewModel.sendVasAssertionResult.collect(VasAssertionResultSink(fragment))
    }
}
