/*
 * Fades a ViewPager page out as it leaves the centre and shifts it by its width times its
 * position.
 */
package de.zalrinia.amfa.feature.gameday.livecenter.ticker

import android.view.View
import androidx.viewpager.widget.ViewPager

internal class FadeSlidePageTransformer : ViewPager.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        if (!(position > -0.5 && position < 0.5)) {
            view.alpha = 0f
        } else {
            // For example, position 0.25 gives alpha 0.5 and a quarter-width shift; at ±0.5 alpha
            // reaches 0 and the first branch applies.
            val alpha = 1 - Math.abs(position) * 2
            view.apply {
                this.alpha = alpha
                translationX = width * position
            }
        }
    }

}
