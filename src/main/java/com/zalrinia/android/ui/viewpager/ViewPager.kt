/*
 * Adds page-change listeners to a ViewPager from optional lambdas, wrapped in one
 * OnPageChangeListener that calls each lambda only when it is set.
 */
package com.zalrinia.android.ui.viewpager

import androidx.viewpager.widget.ViewPager

fun ViewPager.addPageListeners(
    onScrollStateChanged: ((state: Int) -> Unit)? = null,
    onScrolled: ((position: Int, positionOffset: Float, positionOffsetPixels: Int) -> Unit)? = null,
    onSelected: ((position: Int) -> Unit)? = null
) {
    this.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            onScrollStateChanged?.invoke(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            onScrolled?.invoke(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            onSelected?.invoke(position)
        }
    })
}

/**
 * Each call adds another listener, so repeated calls stack callbacks instead of replacing them.
 */
fun ViewPager.addPageSelectedListener(callback: (position: Int) -> Unit) {
    addPageListeners(onSelected = callback)
}
