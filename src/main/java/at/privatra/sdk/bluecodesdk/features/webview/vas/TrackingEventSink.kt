/*
 * Forwards each tracking-event string from the collected flow to the fragment's web view through
 * sendTrackingEvent.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import kotlinx.coroutines.flow.FlowCollector

internal class TrackingEventSink(private val fragment: VasWebViewFragmentImpl) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.binding.webView.sendTrackingEvent(value)
    }
}
