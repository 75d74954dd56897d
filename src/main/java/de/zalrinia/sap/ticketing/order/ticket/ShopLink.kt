/*
 * Builds the shop personalization URL for one ticket from a base URL, a session and the ticket's
 * invoice and id, using fixed query parameters.
 */
package de.zalrinia.sap.ticketing.order.ticket

import de.zalrinia.sap.ticketing.common.StringValue

class ShopLink(private val baseUrl: String, private val sessionId: StringValue, private val ticket: Ticket) {
  override fun toString(): String {
    val value = ticket.invoiceId + "&ticketId=" + ticket.id
    val suffix = "&nextstate=8&" +
        "alternativelayout=flexshop_3_personalize&source=booking&supplementaryPersonalization=1"
    return baseUrl + "/shop?wes=" + sessionId + "&invoiceId=" + value + suffix
  }

  companion object
}
