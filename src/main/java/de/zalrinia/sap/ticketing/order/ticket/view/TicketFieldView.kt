/*
 * A labeled name/value pair, configured from XML attributes, whose value text can be replaced at
 * runtime through valueText.
 */
package de.zalrinia.sap.ticketing.order.ticket.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import de.zalrinia.sap.ticketing.DimenRes
import de.zalrinia.sap.ticketing.IdRes
import de.zalrinia.sap.ticketing.LayoutRes
import de.zalrinia.sap.ticketing.StyleableRes
import de.zalrinia.sap.ticketing.common.view.getDimensionOrDefault
import de.zalrinia.sap.ticketing.common.view.obtainAttributes
import de.zalrinia.sap.ticketing.common.view.withTypedArray

/**
 * The only constructor requires an AttributeSet, so this view is meant to be created by layout
 * inflation.
 */
class TicketFieldView(context: Context, attributes: AttributeSet) : LinearLayout(context, attributes) {

    init {
        inflate(context, LayoutRes.ticket_field, this)

        obtainAttributes(attributes, StyleableRes.TicketFieldView).withTypedArray {
            findViewById<TextView>(IdRes.ticket_field_name).text = getString(StyleableRes.TicketFieldView_name)
            findViewById<TextView>(IdRes.ticket_field_value).text = getString(StyleableRes.TicketFieldView_value)
            // getDimension returns pixels, so the PX unit stops the size from being scaled a
            // second time. smallText is the fallback size.
            findViewById<TextView>(IdRes.ticket_field_value).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getDimensionOrDefault(
                    StyleableRes.TicketFieldView_valueTextSize,
                    resources.getDimension(DimenRes.smallText)
                )
            )
        }
    }

    /**
     * The backing field starts as null even when XML set a value, so reading valueText returns
     * only what code assigned. Assigning null clears the shown text.
     */
    var valueText: String? = null
        set(value) {
            field = value
            findViewById<TextView>(IdRes.ticket_field_value).text = value
        }
}
