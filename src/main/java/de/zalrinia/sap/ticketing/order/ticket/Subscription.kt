package de.zalrinia.sap.ticketing.order.ticket

import org.threeten.bp.f

/**
 * Every field has a default, so an empty Subscription is not a booklet.
 */
data class Subscription(
    val isBooklet: Boolean = false,
    val validFrom: f? = null,
    val validUntil: f? = null,
    val subTickets: List<Ticket>? = null
)
