/*
 * Binds a Ticket into the summary header shared by both ticket cards: name, price category,
 * reduction, icons, an invalid marker, a season-ticket marker, and the date and time fields.
 * Subscription tickets hide the date, time and entry-time fields, while single tickets fill them
 * in and make them visible again.
 */
package de.zalrinia.sap.ticketing.order.ticket.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import de.zalrinia.sap.ticketing.IdRes
import de.zalrinia.sap.ticketing.LayoutRes
import de.zalrinia.sap.ticketing.order.ticket.Ticket

class TicketSummaryView(context: Context, attributes: AttributeSet) : ConstraintLayout(context, attributes) {

    init {
        inflate(context, LayoutRes.ticket_summary, this)
    }

    /**
     * The icons are set separately from setTicket, so they persist across setTicket calls.
     */
    fun setArenaIconResource(@DrawableRes drawableId: Int) {
        findViewById<ImageView>(IdRes.ticket_arena_icon).setImageResource(drawableId)
    }

    fun setTeamIconResource(@DrawableRes drawableId: Int) {
        findViewById<ImageView>(IdRes.ticket_team_icon).setImageResource(drawableId)
    }

    fun setTicket(ticket: Ticket) {
        findViewById<TextView>(IdRes.ticket_name).text = ticket.name
        findViewById<TextView>(IdRes.ticket_price_category).text = ticket.priceCategory
        findViewById<TextView>(IdRes.ticket_reduction).text = ticket.formatReduction(context)
        findViewById<TextView>(IdRes.invalidLabelField).visibility =
            if (ticket.isInvalid) View.VISIBLE else View.GONE
        // For subscription tickets, hideOptionalFields runs afterwards and hides this icon again,
        // so the marker can appear only on non-subscription tickets.
        findViewById<TextView>(IdRes.seasonTicketIcon).visibility =
            if (ticket.hasMainTicket) View.VISIBLE else View.GONE

        if (ticket.hasSubscription) {
            hideOptionalFields()
        } else {
            setSingleTicketFields(ticket)
        }
    }

    private fun hideOptionalFields() {
        findViewById<TextView>(IdRes.dateField).visibility = View.GONE
        findViewById<TextView>(IdRes.timeField).visibility = View.GONE
        findViewById<TextView>(IdRes.entryTimeField).visibility = View.GONE
        findViewById<TextView>(IdRes.seasonTicketIcon).visibility = View.GONE
    }

    /**
     * Every field is made VISIBLE again here because an earlier subscription ticket may have
     * hidden it in a reused view.
     */
    private fun setSingleTicketFields(ticket: Ticket) {
        findViewById<TextView>(IdRes.dateField).text = ticket.formatDate(context)
        findViewById<TextView>(IdRes.dateField).visibility = View.VISIBLE
        findViewById<TextView>(IdRes.timeField).text = ticket.performanceTimeLabel(context)
        findViewById<TextView>(IdRes.timeField).visibility = View.VISIBLE
        // entryTimeLabel returns null when there is no entry time, which leaves the field visible
        // but empty.
        findViewById<TextView>(IdRes.entryTimeField).text = ticket.entryTimeLabel(context)
        findViewById<TextView>(IdRes.entryTimeField).visibility = View.VISIBLE
    }
}
