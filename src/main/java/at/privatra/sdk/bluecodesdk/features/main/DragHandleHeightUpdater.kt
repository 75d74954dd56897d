/*
 * Sets the height of the fragment's dragHandleView from each emitted dp value, converted to pixels
 * with toDevicePx.
 */
package at.privatra.sdk.bluecodesdk.features.main

import at.privatra.sdk.bluecodesdk.rust.extenstions.toDevicePx
import kotlinx.coroutines.flow.FlowCollector

internal class DragHandleHeightUpdater(private val fragment: MainFragment) : FlowCollector<Int> {
    override suspend fun emit(heightDp: Int) {
        with(fragment.binding.dragHandleView) {
            // Assigning layoutParams back makes the view lay out again with the new height.
            layoutParams = layoutParams.apply {
                height = heightDp.toDevicePx
            }
        }
    }
}
