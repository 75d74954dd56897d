package de.zalrinia.amfa.feature.navigation

import androidx.viewpager.widget.ViewPager

/**
 * Only page selection is forwarded, with the index of the newly selected page; scroll events are
 * ignored.
 */
class PageChangeListener(private val callback: (Int) -> (Unit)) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(p0: Int) {}

    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}

    override fun onPageSelected(p0: Int) {
        callback.invoke(p0)
    }

}
