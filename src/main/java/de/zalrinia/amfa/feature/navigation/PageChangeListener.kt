/*
 * Adapts the ViewPager page listener to a single callback that receives only the newly selected
 * page index; scroll progress and scroll state changes are ignored.
 */
package de.zalrinia.amfa.feature.navigation

import androidx.viewpager.widget.ViewPager

class PageChangeListener(private val callback: (Int) -> (Unit)) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        callback.invoke(position)
    }

}
