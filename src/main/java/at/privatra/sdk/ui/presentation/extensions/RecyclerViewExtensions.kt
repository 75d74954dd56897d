/*
 * Adds item decorations to a RecyclerView: a list divider that leaves out the last item, a divider
 * chosen by view type, and even spacing between grid cells. Each function only registers a
 * decoration, and RecyclerView then asks for the offsets through getItemOffsets on each layout
 * pass.
 */
package at.privatra.sdk.ui.presentation.extensions

import android.graphics.Rect
import android.graphics.drawable.InsetDrawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import at.privatra.sdk.ui.R

fun RecyclerView.setDivider(inset: Int = 0) {
    // Orientation is taken from a LinearLayoutManager, which includes its GridLayoutManager
    // subclass. Any other layout manager, or none, falls back to vertical.
    val decoration =
        object : DividerItemDecoration(
            context,
            (layoutManager as? LinearLayoutManager)?.orientation ?: VERTICAL,
        ) {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                val position = parent.getChildAdapterPosition(view)
                // itemCount holds the last adapter index. With 5 items it is 4, so positions 0 to
                // 3 get the divider offset and position 4 gets none. Without an adapter it is -2,
                // and every offset is empty.
                val itemCount = (parent.adapter?.itemCount ?: -1) - 1
                if (position >= itemCount) {
                    outRect.setEmpty()
                } else {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            }
        }

    // The divider is inset by the same amount on the left and right, and its top and bottom are
    // left unchanged.
    decoration.drawable = InsetDrawable(decoration.drawable, inset, 0, inset, 0)
    addItemDecoration(decoration)
}

fun RecyclerView.setDividerWithViewType(viewType: Int) {
    ContextCompat.getDrawable(context, R.drawable.bcui_shape_divider)?.let {
        addItemDecoration(ViewTypeDividerDecoration(it, viewType))
    }
}

fun RecyclerView.setItemDecoration(
    spanCount: Int,
    spacing: Int,
    includeEdge: Boolean = true,
    startPosition: Int = 0,
) {
    addItemDecoration(
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                // Positions before startPosition get zero offsets, so leading items are left out
                // of the grid spacing.
                val author = parent.getChildAdapterPosition(view) - startPosition
                if (author >= 0) {
                    val column = author % spanCount

                    if (includeEdge) {
                        // Splitting the spacing by column keeps every gap equal. With spanCount 3
                        // and spacing 30, the columns get left/right offsets of 30/10, 20/20 and
                        // 10/30, so the outer edges and inner gaps all come to 30.
                        outRect.left = spacing - column * spacing / spanCount
                        outRect.right = (column + 1) * spacing / spanCount

                        if (author < spanCount) {
                            outRect.top = spacing
                        }
                        outRect.bottom = spacing
                    } else {
                        // Without edges the outer sides get no space: the same example gives 0/20,
                        // 10/10 and 20/0. Only rows after the first get a top offset.
                        outRect.left = column * spacing / spanCount
                        outRect.right = spacing - (column + 1) * spacing / spanCount
                        if (author >= spanCount) {
                            outRect.top = spacing
                        }
                    }
                } else {
                    outRect.left = 0
                    outRect.right = 0
                    outRect.top = 0
                    outRect.bottom = 0
                }
            }
        },
    )
}
