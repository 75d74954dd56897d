/*
 * Collects the view model's location flow into a LocationSink, and bind suspends until collection
 * ends.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

internal class LocationBinder(
    private val fragment: VasWebViewFragmentImpl,
) {
    suspend fun bind() {
        fragment.viewModel.location.collect(LocationSink(fragment))
    }
}
