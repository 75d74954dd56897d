/*
 * Feeds setVasFullscreen into a BottomSheetStateUpdater and suspends until the flow ends or is
 * cancelled.
 */
package at.privatra.sdk.bluecodesdk.features.main

internal class VasFullscreenRequestCollector(private val fragment: MainFragment) {
    suspend fun collect() {
        fragment.viewModelLazy.value.setVasFullscreen.collect(BottomSheetStateUpdater(fragment))
    }
}
