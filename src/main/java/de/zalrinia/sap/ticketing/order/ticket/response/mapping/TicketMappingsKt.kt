/*
 * Extension functions that turn the optional raw fields of a ticket DTO into domain parts:
 * performance, seat, activation and subscription validity. Most of them return null when their key
 * field is missing. Parsing a field that is present but malformed throws instead.
 */
package de.zalrinia.sap.ticketing.order.ticket.response.mapping

import de.zalrinia.sap.ticketing.order.ticket.Activation
import de.zalrinia.sap.ticketing.order.ticket.Performance
import de.zalrinia.sap.ticketing.order.ticket.Seat
import de.zalrinia.sap.ticketing.order.ticket.Subscription
import de.zalrinia.sap.ticketing.order.ticket.response.TicketDto
import de.zalrinia.sap.ticketing.order.ticket.response.mapping.date.PerformanceDateRange
import de.zalrinia.sap.ticketing.order.ticket.response.mapping.date.parseDate
import de.zalrinia.sap.ticketing.order.ticket.response.mapping.date.parseDateTime
import de.zalrinia.sap.ticketing.order.ticket.response.mapping.date.parseTime

internal fun TicketDto.toValidity(): Subscription? {
    // No formatted date range means no subscription. A missing booklet flag counts as false.
    val validityDateRange = this.performanceDateFormatted?.let { PerformanceDateRange(it) } ?: return null
    val isBooklet = this.isBooklet ?: false

    return Subscription(isBooklet, validityDateRange.start, validityDateRange.end)
}

internal fun TicketDto.toPerformance(): Performance? {
    // Without a performance date there is no performance. The times stay optional, but text that
    // does not match the four-digit HHmm pattern throws.
    val performanceDate = performanceDate?.parseDate("yyyyMMdd") ?: return null
    val performanceTime = performanceTime?.parseTime("HHmm")
    val entryTime = entryTime?.parseTime("HHmm")

    return Performance(performanceDate, performanceTime, entryTime)
}

/**
 * Throws if the block, row or seat number is missing; only the entry may be null.
 */
internal fun TicketDto.toSeat() = Seat(
        block = this.blockDescription!!,
        row = this.row!!,
        number = this.seatNumber!!,
        entry = this.entryDescription
)

internal fun TicketDto.toActivation(): Activation? {
    // A null state gives no activation. Any state other than "futureActivatable" counts as active.
    val isActive = this.activationState?.let { it != "futureActivatable" }
            ?: return null
    // Expects twelve digits, year through minute.
    val activationDate = this.activationDate?.parseDateTime("yyyyMMddHHmm")

    return Activation(isActive, activationDate)
}

/**
 * A ticket counts as undated only when performanceDate is null, whatever the other fields hold.
 */
internal fun TicketDto.isUndated() = this.performanceDate == null
