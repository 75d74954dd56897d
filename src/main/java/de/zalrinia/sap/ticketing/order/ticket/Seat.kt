/*
 * Seat location: block, row, number and optional entry.
 */
package de.zalrinia.sap.ticketing.order.ticket

data class Seat(
    val block: String,
    val row: String,
    val number: String,
    val entry: String?
)
