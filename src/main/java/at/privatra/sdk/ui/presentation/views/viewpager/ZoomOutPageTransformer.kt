/*
 * Page transformer for ViewPager2 that shrinks pages as they move away from the centre, down to
 * 85% scale, and nudges them back toward the centre to offset the gap scaling leaves. Pages fully
 * off screen are hidden.
 */
package at.privatra.sdk.ui.presentation.views.viewpager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

internal class ZoomOutPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        val pageHeight = view.height

        when {
            // Pages fully left or right of the visible range get alpha 0.
            position < -1 -> view.alpha = 0f

            position <= 1 -> {
                // Scale falls with distance but never below 0.85, e.g. position 0.1 gives 0.9 and
                // position 0.5 gives 0.85.
                val scaleFactor = 0.85f.coerceAtLeast(1 - abs(position))
                val vertMargin = pageHeight * (1 - scaleFactor) / 2
                val horizMargin = pageWidth * (1 - scaleFactor) / 2

                // With width 1000, height 2000 and position -0.1, the horizontal margin is 50 and
                // the vertical margin is 100, so translationX is 50 - 50 = 0.
                view.translationX = if (position < 0) {
                    horizMargin - vertMargin / 2
                } else {
                    -horizMargin + vertMargin / 2
                }

                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
                view.alpha = 1f
            }

            else -> view.alpha = 0f
        }
    }
}
