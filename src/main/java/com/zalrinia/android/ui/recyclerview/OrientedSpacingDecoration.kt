package com.zalrinia.android.ui.recyclerview

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * The [OrientedSpacingDecoration] is an extension to the native
 * [RecyclerView.ItemDecoration], which allows you to specify
 * not only the size of the interval, but also the orientation.
 *
 * context app context or View that owns this decoration
 * [DimenRes] dimen resource that stores the size of the interval
 * orientation [RecyclerView.HORIZONTAL] or [RecyclerView.VERTICAL]
 **/
class OrientedSpacingDecoration(
    context: Context,
    @DimenRes dimenRes: Int,
    private val orientation: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Lazy, so the dimension is read on first layout rather than at construction, and the Context
     * is held until then.
     */
    private val spacingDelegate = lazy(OrientedSpacingInitializer(context, dimenRes))
    private val spacing: Int by spacingDelegate

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0

        // True only for -1 (RecyclerView.NO_POSITION), e.g. a view not bound to an adapter
        // position.
        val hasNoPosition = itemPosition == RecyclerView.NO_POSITION
        val isLastItem = itemPosition == itemCount - 1

        // The last item and unresolved views get no gap, so spacing only separates items. With an
        // empty adapter, itemCount - 1 is also -1.
        val gap = if (hasNoPosition || isLastItem) 0 else spacing
        // Any other orientation value leaves outRect untouched.
        when (orientation) {
            RecyclerView.HORIZONTAL -> outRect.right = gap
            RecyclerView.VERTICAL -> outRect.bottom = gap
        }
    }

    private class OrientedSpacingInitializer(
        private val context: Context,
        @DimenRes private val dimenRes: Int
    ) : () -> Int {

        /**
         * The pixel size is truncated, e.g. 12.6 becomes 12.
         */
        override fun invoke() = context.resources.getDimension(dimenRes).toInt()
    }
}
