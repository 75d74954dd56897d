package com.zalrinia.android.ui.coordinatorlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The [FabScrollingBehavior] is an extension for a classic [FloatingActionButton.Behavior]
 * to hide the FAB button on the bottom of the application screen when the
 * [AppBarLayout]'s height is collapsed or the other way around:
 * when [AppBarLayout]'s height is expanded, this behavior restores the FAB button.
 *
 * To use this behavior set this class as the app:layout_behavior
 * of the FloatingActionButton.
 */
open class FabScrollingBehavior(
    context: Context,
    attributeSet: AttributeSet
) : FloatingActionButton.Behavior(context, attributeSet) {

    /**
     * Only an AppBarLayout sibling triggers onDependentViewChanged for the FAB.
     */
    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        fab: FloatingActionButton,
        dependency: View
    ) = dependency is AppBarLayout

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        fab: FloatingActionButton,
        dependency: View
    ): Boolean = if (dependency is AppBarLayout) {
        // y goes from 0 to -height as the bar collapses, so the ratio runs 0 to -1. At full
        // collapse the FAB's top reaches the parent's bottom edge. E.g. parent 1000, top 900, y
        // -100, height 200 gives 50.
        fab.translationY = -(parent.height - fab.top) * (dependency.y / dependency.height)
        // Reports that the FAB's position changed.
        true
    } else {
        super.onDependentViewChanged(parent, fab, dependency)
    }
}
