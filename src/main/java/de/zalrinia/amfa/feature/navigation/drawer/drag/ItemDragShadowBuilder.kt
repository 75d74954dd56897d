/*
 * Draws the dragged view itself as the drag shadow; the shadow's size and touch point stay as the
 * base builder computes them.
 */
package de.zalrinia.amfa.feature.navigation.drawer.drag

import android.graphics.Canvas
import android.view.View

class ItemDragShadowBuilder(
    view: View
) : View.DragShadowBuilder(view) {

    override fun onDrawShadow(canvas: Canvas) {
        view.draw(canvas)
    }

}
