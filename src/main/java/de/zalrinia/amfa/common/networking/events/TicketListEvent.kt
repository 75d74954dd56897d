/*
 * Carries a list of tickets as an event payload built on BaseEvent.
 */
package de.zalrinia.amfa.common.networking.events

import de.zalrinia.sap.ticketing.order.ticket.Ticket

class TicketListEvent(
        val ticketList: List<Ticket>
) : BaseEvent()
