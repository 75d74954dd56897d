/*
 * Ticket model whose derived flags are read from its subscription and main-ticket fields.
 */
package de.zalrinia.sap.ticketing.order.ticket

data class Ticket(
    val id: String,
    val name: String,
    val performance: Performance?,
    val seat: Seat,
    val priceCategory: String?,
    val reduction: String?,
    val barcode: String,
    val mainTicketId: String?,
    val isForwardable: Boolean,
    val subscription: Subscription?,
    val isInvalid: Boolean,
    val activation: Activation?,
    val invoiceId: String?
) {
  /**
   * These values are computed once when the ticket is constructed and then stored.
   */
  val hasSubscription = subscription != null
  val hasMainTicket = mainTicketId != null
  val subTickets = subscription?.subTickets
  /**
   * A ticket without a subscription is never treated as a booklet.
   */
  val booklet = subscription?.isBooklet ?: false
}
