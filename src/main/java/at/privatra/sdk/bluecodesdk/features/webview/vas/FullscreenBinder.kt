/*
 * Collects the view model's sendIsFullscreen flow into a FullscreenSink, and bind suspends until
 * collection ends.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

internal class FullscreenBinder(
    private val fragment: VasWebViewFragmentImpl,
) {
    suspend fun bind() {
        fragment.viewModel.sendIsFullscreen.collect(FullscreenSink(fragment))
    }
}
