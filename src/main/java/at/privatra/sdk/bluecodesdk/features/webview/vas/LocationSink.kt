/*
 * Passes each android.location.Location emitted by the collected flow to the fragment's web view
 * through setLocation.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import android.location.Location
import kotlinx.coroutines.flow.FlowCollector

internal class LocationSink(private val fragment: VasWebViewFragmentImpl) : FlowCollector<Location> {
    override suspend fun emit(value: Location) {
        fragment.binding.webView.setLocation(value)
    }
}
