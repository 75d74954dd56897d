/*
 * Lists future tickets and asks TicketService to log in and request tickets when the view is
 * created and on each pull to refresh. The result arrives as a TicketListEvent.
 */
package de.zalrinia.amfa.feature.couponcenter.ticket.list

import android.os.Bundle
import android.view.View
import de.zalrinia.amfa.data.service.TicketService
import de.zalrinia.sap.ticketing.order.ticket.Ticket

class TicketListFragment : BaseTicketListFragment() {
    private val ticketService = TicketService

    override fun onTicketsLoaded(tickets: List<Ticket>) {
        // Saving first lets refreshAdapter, through getTickets, read the new tickets; then the
        // spinner stops.
        ticketService.saveTickets(tickets)
        refreshAdapter()
        requireBinding.refreshLayout.isRefreshing = false
    }

    override fun getTickets(): List<Ticket> {
        return ticketService.getFutureTickets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.refreshLayout.setOnRefreshListener { reloadTickets() }
        // Runs after the base initialLoad has shown cached tickets and started the spinner if
        // there were none.
        reloadTickets()
    }

    private fun reloadTickets() {
        ticketService.loginAndRequestTickets()
    }

}
