/*
 * Collects vasSDKLockedTrigger from the fragment's UI state repository into an SdkLockedSink, and
 * bind suspends while collection runs.
 */
package at.privatra.sdk.bluecodesdk.features.webview.vas

internal class SdkLockedBinder(
    private val fragment: VasWebViewFragmentImpl,
) {
    suspend fun bind() {
        fragment.uiStateRepository.vasSDKLockedTrigger
            .collect(SdkLockedSink(fragment))
    }
}
