/*
 * Suspends while collecting the web repository's current card id flow into a CurrentCardIdEmitter
 * for the fragment.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

internal class CurrentCardIdCollector(private val fragment: VasWebViewFragmentImpl) {
    suspend fun collect() {
        fragment.webRepository.currentCardId.collect(
            CurrentCardIdEmitter(fragment),
        )
    }
}
