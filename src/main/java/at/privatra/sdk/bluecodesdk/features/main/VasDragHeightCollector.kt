/*
 * Feeds vasDragHandlerHeight into a DragHandleHeightUpdater and suspends until the flow ends or is
 * cancelled.
 */
package at.privatra.sdk.bluecodesdk.features.main

internal class VasDragHeightCollector(private val fragment: MainFragment) {
    suspend fun collect() {
        fragment.viewModelLazy.value.vasDragHandlerHeight.collect(DragHandleHeightUpdater(fragment))
    }
}
