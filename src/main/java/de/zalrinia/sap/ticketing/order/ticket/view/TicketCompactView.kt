/*
 * Shows a compact ticket card made of the shared TicketSummaryView plus an activation badge, with
 * a colored label over an overlay. setTicket binds the summary first and then picks one of three
 * badge states from the ticket's activation: immediate, dated, or hidden. The same label view
 * serves both visible states, so each state sets its background color and text again.
 */
package de.zalrinia.sap.ticketing.order.ticket.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import de.zalrinia.sap.ticketing.ColorRes
import de.zalrinia.sap.ticketing.IdRes
import de.zalrinia.sap.ticketing.LayoutRes
import de.zalrinia.sap.ticketing.StringRes
import de.zalrinia.sap.ticketing.order.ticket.Ticket

class TicketCompactView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, LayoutRes.ticket_compact, this)
    }

    fun setArenaIconResource(@DrawableRes drawableId: Int) {
        findViewById<TicketSummaryView>(IdRes.ticket_summary).setArenaIconResource(drawableId)
    }

    fun setTeamIconResource(@DrawableRes drawableId: Int) {
        findViewById<TicketSummaryView>(IdRes.ticket_summary).setTeamIconResource(drawableId)
    }

    fun setTicket(ticket: Ticket) {
        findViewById<TicketSummaryView>(IdRes.ticket_summary).setTicket(ticket)
        setActivationInfo(ticket)
    }

    private fun setActivationInfo(ticket: Ticket) {
        val activation = ticket.activation

        // A null activation hides the badge, and so does an activation that is neither immediate
        // nor dated.
        if (activation != null) {
            when {
                // isImmediately is checked first, so an immediate activation shows the notice even
                // when it also has a date.
                activation.isImmediately -> showActivationNotice()
                activation.date != null -> showActivationDate(ticket)
                else -> hideActivation()
            }
        } else {
            hideActivation()
        }
    }

    private fun showActivationNotice() {
        findViewById<View>(IdRes.ticketActivationOverlay).visibility = View.VISIBLE
        findViewById<TextView>(IdRes.ticketActivationLabel).visibility = View.VISIBLE
        // The colors differ per state, so switching from a dated badge to an immediate one, or
        // back, fully overwrites the label's look.
        findViewById<TextView>(IdRes.ticketActivationLabel).setBackgroundColor(ContextCompat.getColor(context, ColorRes.ticketActivationNotice))
        findViewById<TextView>(IdRes.ticketActivationLabel).setText(StringRes.ticket_activation_now)
    }

    private fun showActivationDate(ticket: Ticket) {
        findViewById<View>(IdRes.ticketActivationOverlay).visibility = View.VISIBLE
        findViewById<TextView>(IdRes.ticketActivationLabel).visibility = View.VISIBLE
        findViewById<TextView>(IdRes.ticketActivationLabel).setBackgroundColor(ContextCompat.getColor(context, ColorRes.ticketActivationDate))
        // Example: a dated activation formats the ticket's activation date with the general date
        // pattern, then inserts it into the activation-date template.
        findViewById<TextView>(IdRes.ticketActivationLabel).text = context.getString(
            StringRes.ticket_activation_date,
            ticket.formatTicketActivationDate(context)
        )
    }

    private fun hideActivation() {
        // The label is hidden separately from the overlay because it also has its own visibility.
        findViewById<View>(IdRes.ticketActivationOverlay).visibility = View.GONE
        findViewById<TextView>(IdRes.ticketActivationLabel).visibility = View.GONE
    }
}
