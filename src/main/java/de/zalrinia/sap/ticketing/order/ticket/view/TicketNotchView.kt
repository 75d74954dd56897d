/*
 * Inflates the notch layout and lets callers recolor its notch image.
 */
package de.zalrinia.sap.ticketing.order.ticket.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import de.zalrinia.sap.ticketing.IdRes
import de.zalrinia.sap.ticketing.LayoutRes

class TicketNotchView(context: Context, attributes: AttributeSet) : LinearLayout(context, attributes) {

    init {
        inflate(context, LayoutRes.ticket_notch, this)
    }

    fun tintNotch(color: Int) {
        // SRC_ATOP paints the color only over the image's opaque pixels, so the notch keeps its
        // shape and only its color changes.
        findViewById<ImageView>(IdRes.notch).setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}
