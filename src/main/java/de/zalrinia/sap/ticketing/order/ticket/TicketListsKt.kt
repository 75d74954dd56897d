/*
 * Replaces booklet tickets with their sub-tickets: [A, booklet(b1, b2), C] becomes [A, C, b1, b2].
 */
package de.zalrinia.sap.ticketing.order.ticket

private fun List<Ticket>.flattenSubTickets(): List<Ticket> =
    filter { it.booklet }.mapNotNull { it.subTickets }.flatten()

fun List<Ticket>.mergeSubTickets(): List<Ticket> =
    filterNot { it.booklet } + flattenSubTickets()
