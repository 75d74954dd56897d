/*
 * Receives each current card id, possibly null, and hands it unchanged to the fragment's
 * setCurrentCardId.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

import kotlinx.coroutines.flow.FlowCollector

internal class CurrentCardIdEmitter(private val fragment: VasWebViewFragmentImpl) :
    FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        fragment.setCurrentCardId(value)
    }
}
