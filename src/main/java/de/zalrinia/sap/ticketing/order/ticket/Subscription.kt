/*
 * Subscription data; booklet subscriptions can hold nested sub-tickets and validity dates.
 */
package de.zalrinia.sap.ticketing.order.ticket

import org.threeten.bp.LocalDate

data class Subscription(
    val isBooklet: Boolean = false,
    val validFrom: LocalDate? = null,
    val validUntil: LocalDate? = null,
    val subTickets: List<Ticket>? = null
)
