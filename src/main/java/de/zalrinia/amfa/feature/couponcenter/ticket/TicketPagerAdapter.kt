package de.zalrinia.amfa.feature.couponcenter.ticket

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import de.zalrinia.amfa.ColorIds
import de.zalrinia.amfa.DrawableIds
import de.zalrinia.amfa.data.entity.ticket.teamResourceId
import de.zalrinia.sap.ticketing.order.ticket.Ticket
import de.zalrinia.sap.ticketing.order.ticket.view.TicketBarcodeView

/**
 * One page per ticket; onActivation receives the ticket of the page whose activation link was
 * tapped.
 */
internal class TicketPagerAdapter(
        private val tickets: List<Ticket>,
        private val onActivation: (Ticket) -> Unit) : PagerAdapter() {

    /**
     * Return the number of views available.
     */
    override fun getCount(): Int {
        return tickets.size
    }

    /**
     * Create the page for the given position and add it to the container.
     *
     * @param container The containing View in which the page will be shown.
     * @param position The page position to be instantiated.
     * @return Returns the view of the new page.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = TicketBarcodeView(container.context)
        val ticket = tickets[position]
        view.setTicket(ticket)
        // Captures this page's ticket rather than the position, so the callback stays tied to the
        // ticket shown.
        view.setActivationLinkClickListener { onActivation(ticket) }
        view.setArenaIconResource(DrawableIds.arena_icon)
        view.setNotchColor(ContextCompat.getColor(container.context, ColorIds.ticket_notch))
        view.setTeamIconResource(ticket.teamResourceId)
        // PagerAdapter expects instantiateItem to attach the page itself; destroyItem removes this
        // same view.
        container.addView(view)
        return view
    }

    /**
     * Remove the page for the given position from its container.
     *
     * @param container The containing View from which the page will be removed.
     * @param position The page position to be removed.
     * @param viewObject The same object that was returned by instantiateItem.
     */
    override fun destroyItem(container: ViewGroup, position: Int, viewObject: Any) {
        container.removeView(viewObject as View)
    }

    override fun isViewFromObject(view: View, viewObject: Any): Boolean {
        // Pages are matched by identity because instantiateItem returns the view as its key
        // object.
        return view === viewObject
    }
}
