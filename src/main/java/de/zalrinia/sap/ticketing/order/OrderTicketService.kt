/*
 * Wraps the XML-RPC order calls into Promise-returning ticket operations. Both ticket fetches
 * share one private loader and differ only in the "all" flag they send: true for getTickets and
 * false for getTicketsFiltered. A failed fetch is recovered through
 * TicketResponseFallback::toResult and then mapped the same way as a successful one. Forwarding
 * reports success as a Boolean taken from the response's isOk check.
 */
package de.zalrinia.sap.ticketing.order

import de.zalrinia.sap.ticketing.common.StringValue
import de.zalrinia.sap.ticketing.common.async.Promise
import de.zalrinia.sap.ticketing.common.async.enqueueAsync
import de.zalrinia.sap.ticketing.order.ticket.Attendee
import de.zalrinia.sap.ticketing.order.ticket.request.ForwardTicketRequest
import de.zalrinia.sap.ticketing.order.ticket.request.GetTicketsRequest
import de.zalrinia.sap.ticketing.order.ticket.response.TicketDto
import de.zalrinia.sap.ticketing.order.ticket.response.TicketResponseFallback

/**
 * Every call returns a Promise and does not block.
 */
class OrderTicketService(private val orderXmlRpcService: OrderXmlRpcService) {

  // region utils
  private fun loadTickets(sessionId: StringValue, all: Boolean, valid: Boolean): Promise<List<TicketDto>> {
    // A null ticketList becomes an empty list, so callers get a list and never null.
    return orderXmlRpcService.getCustomerTicketList(GetTicketsRequest(sessionId, all, valid)).enqueueAsync()
        .recover(TicketResponseFallback::toResult)
        .map { it.ticketList?.asList() ?: listOf() }
  }
  // endregion utils

  // region Actions
  fun forwardTicket(sessionId: StringValue, ticketId: String, newTicketOwner: Attendee) =
      orderXmlRpcService.forwardTicket(ForwardTicketRequest(sessionId, ticketId, newTicketOwner)).enqueueAsync().map { it.isOk() }
  // endregion Actions

  // region Fetches
  fun getTickets(sessionId: StringValue, valid: Boolean) = loadTickets(sessionId, true, valid)

  fun getTicketsFiltered(sessionId: StringValue, valid: Boolean) = loadTickets(sessionId, false, valid)
  // endregion Fetches
}
