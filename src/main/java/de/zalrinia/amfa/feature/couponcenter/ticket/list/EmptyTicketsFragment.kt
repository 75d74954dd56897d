/*
 * Lists past tickets from TicketService with section headers hidden and pull-to-refresh disabled.
 * A label is visible only while that list is empty.
 */
package de.zalrinia.amfa.feature.couponcenter.ticket.list

import android.os.Bundle
import android.view.View
import android.widget.TextView
import de.zalrinia.amfa.ViewIds
import de.zalrinia.amfa.data.service.TicketService
import de.zalrinia.sap.ticketing.order.ticket.Ticket

class EmptyTicketsFragment : BaseTicketListFragment() {
    private lateinit var noTicketsLabel: TextView

    override fun getTickets(): List<Ticket> {
        val tickets = TicketService.getPastTickets()
        noTicketsLabel.visibility = if (tickets.isEmpty()) View.VISIBLE else View.GONE
        return tickets
    }

    override fun onTicketsLoaded(tickets: List<Ticket>) {
        // Ignores the event's list and re-reads past tickets from TicketService instead.
        refreshAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must be assigned before super.onViewCreated, because initialLoad calls getTickets, which
        // sets this label's visibility.
        noTicketsLabel = view.findViewById(ViewIds.no_tickets_label)
        super.onViewCreated(view, savedInstanceState)
        adapter.setHeaderVisible(false)
        requireBinding.refreshLayout.isEnabled = false
    }
}
