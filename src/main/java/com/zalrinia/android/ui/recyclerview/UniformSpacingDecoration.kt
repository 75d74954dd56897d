package com.zalrinia.android.ui.recyclerview

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * The [UniformSpacingDecoration] is an extension to the native
 * [RecyclerView.ItemDecoration], which allows you to specify
 * only the size of the interval between items.
 *
 * context app context or View that owns this decoration
 * [DimenRes] dimen resource that stores the size of the interval
 **/
class UniformSpacingDecoration(
    context: Context,
    @DimenRes dimenRes: Int
) : RecyclerView.ItemDecoration() {

    private val spacingDelegate = lazy(UniformSpacingInitializer(context, dimenRes))
    private val spacing: Int by spacingDelegate

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)

        val hasNoPosition = itemPosition == RecyclerView.NO_POSITION
        // Position 0 is the only item that also gets top spacing.
        val isFirstItem = itemPosition == 0

        // Unresolved views get zero offsets on all sides.
        if (hasNoPosition) {
            outRect.set(0, 0, 0, 0)
        } else {
            val top = if (isFirstItem) spacing else 0
            // With spacing 8, item 0 gets (8, 8, 8, 8) and later items (8, 0, 8, 8), so vertical
            // gaps stay one spacing wide.
            outRect.set(spacing, top, spacing, spacing)
        }
    }

    private class UniformSpacingInitializer(
        private val context: Context,
        @DimenRes private val dimenRes: Int
    ) : () -> Int {

        /**
         * The pixel size is truncated toward zero.
         */
        override fun invoke() = context.resources.getDimension(dimenRes).toInt()
    }
}
