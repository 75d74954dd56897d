/*
 * Collects the view model's sendTrackingEvent strings into a TrackingEventSink, and bind suspends
 * while collection runs.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

internal class TrackingEventBinder(
    private val fragment: VasWebViewFragmentImpl,
) {
    suspend fun bind() {
        fragment.viewModel.sendTrackingEvent.collect(TrackingEventSink(fragment))
    }
}
