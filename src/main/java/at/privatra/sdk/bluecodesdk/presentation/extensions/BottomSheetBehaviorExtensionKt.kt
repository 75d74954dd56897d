/*
 * Makes a MaterialCardView bottom sheet's corners rounded when collapsed and square when expanded,
 * scaling with slide progress in between. A single shared callback drives every behavior it is
 * added to, and removing it also sets the radius to zero.
 */
package at.privatra.sdk.bluecodesdk.presentation.extensions

import android.view.View
import at.privatra.sdk.bluecodesdk.rust.extenstions.toDevicePx
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView

private val cornerRadius = 20.0F.toDevicePx.toFloat()

private val bottomSheetBehaviorCallback = object : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        updateCornerRadius(bottomSheet, slideOffset)
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        val offset = when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> 1.0F
            BottomSheetBehavior.STATE_COLLAPSED -> 0.0F
            else -> null
        }

        updateCornerRadius(bottomSheet, offset)
    }
}

/**
 * The radius is (1 - offset) × cornerRadius, so an offset of 0.5 gives half the base radius. A
 * null offset, from any state other than expanded or collapsed, leaves the radius unchanged.
 */
private fun updateCornerRadius(view: View, slideOffset: Float?) {
    if (slideOffset != null) {
        (view as? MaterialCardView)?.radius = (1 - slideOffset) * cornerRadius
    }
}

internal fun BottomSheetBehavior<MaterialCardView>.addCornerAnimation(view: MaterialCardView) {
    view.radius = cornerRadius
    addBottomSheetCallback(bottomSheetBehaviorCallback)
}

internal fun BottomSheetBehavior<MaterialCardView>.removeCornerAnimation(view: MaterialCardView) {
    view.radius = 0.0F
    removeBottomSheetCallback(bottomSheetBehaviorCallback)
}
