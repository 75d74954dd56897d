package com.zalrinia.android.ui.coordinatorlayout

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * The [ViewPagerAppBarLayoutBehavior] is an [AppBarLayout.ScrollingViewBehavior]
 * that collapses the [AppBarLayout] when a child requests a rectangle
 * that is not fully visible inside the parent.
 *
 * [View] (in our case this is the nested scrollable View at the time of
 *               scrolling) that has requested focus for output
 * [CoordinatorLayout] parent view that encloses the current child
 * [Rect] child rectangle in the coordinate space of the scrolling child
 * [immediate] [Boolean] the property that specifies whether scrolling should
 *                       be smooth. If false scrolling will be smooth.
 **/
open class ViewPagerAppBarLayoutBehavior @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : AppBarLayout.ScrollingViewBehavior(context, attributeSet) {

    override fun onRequestChildRectangleOnScreen(
        parent: CoordinatorLayout,
        child: View,
        rectangle: Rect,
        immediate: Boolean
    ): Boolean {
        // The app bar is found among the child's dependencies; without one the request is left to
        // default handling.
        val dependencies = parent.getDependencies(child)
        val header = dependencies.filterIsInstance<AppBarLayout>().firstOrNull()
        if (header != null) {
            // Moves the rectangle from the child's scrolled content into parent coordinates. This
            // changes the passed Rect in place.
            rectangle.offset(child.left - child.scrollX, child.top - child.scrollY)
            val rectangleVisible = Rect(0, 0, parent.width, parent.height)
            if (!rectangleVisible.contains(rectangle)) {
                // Collapses the bar, animating only when the request is not immediate.
                header.setExpanded(false, !immediate)
                // Returning true marks the request as handled here.
                return true
            }
        }
        return false
    }
}
