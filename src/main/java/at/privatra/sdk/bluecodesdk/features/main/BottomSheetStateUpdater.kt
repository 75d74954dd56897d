/*
 * Turns each Boolean from a flow into a state for the fragment's vasBehavior bottom sheet: true
 * expands it at once, false collapses it after 250 ms.
 */
package at.privatra.sdk.bluecodesdk.features.main

import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class BottomSheetStateUpdater(private val fragment: MainFragment) : FlowCollector<Boolean> {
    override suspend fun emit(fullScreen: Boolean) {
        setSheetState(fullScreen)
    }

    private suspend fun setSheetState(fullscreen: Boolean) {
        // If vasBehavior is null, the emitted value is dropped and not retried.
        fragment.vasBehavior?.let { behavior ->
            if (fullscreen) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                // Collapse only after a short delay.
                delay(250L)
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }
}
