/*
 * Converts between the stored TicketEntity and the Ticket DTO in both directions. map copies DTO
 * fields onto an entity. It splits the start and entry times into hour and minute fields and
 * stores dates as Joda DateTime. toDto rebuilds the DTO through the performance, seat and
 * subscription extension properties, which put those pieces back together.
 */
package de.zalrinia.amfa.data.entity.ticket

import de.zalrinia.sap.ticketing.order.ticket.Performance
import de.zalrinia.sap.ticketing.order.ticket.Seat
import de.zalrinia.sap.ticketing.order.ticket.Subscription
import de.zalrinia.sap.ticketing.order.ticket.Ticket

import org.joda.time.DateTime
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/**
 * Null unless both hour and minute are stored; for example, 18 and 30 give 18:30.
 */
val TicketEntity.entryTime: LocalTime?
    get() {
        val curEntryHour = gameEntryTimeHour
        val curEntryMinute = gameEntryTimeMinute
        return if (curEntryHour !== null && curEntryMinute !== null) {
            LocalTime.of(curEntryHour.toInt(), curEntryMinute.toInt())
        } else {
            null
        }
    }

/**
 * Without a start date there is no performance at all, even if start or entry times are stored.
 */
val TicketEntity.performance: Performance?
    get() {
        val date = gameStartDate
        return if (date !== null) {
            Performance(
                date = date.toThreeTenDate(),
                time = startTime,
                entryTime = entryTime
            )
        } else {
            null
        }
    }

val TicketEntity.seat: Seat
    get() = Seat(
        block = seatBlock,
        row = seatRow,
        number = seatNumber,
        entry = entry
    )

/**
 * Same rule as entryTime, applied to the start hour and minute.
 */
val TicketEntity.startTime: LocalTime?
    get() {
        val curHour = gameStartTimeHour
        val curMinute = gameStartTimeMinute
        return if (curHour !== null && curMinute !== null) {
            LocalTime.of(curHour.toInt(), curMinute.toInt())
        } else {
            null
        }
    }

/**
 * A ticket counts as a subscription only when a valid-until date is stored.
 */
val TicketEntity.subscription: Subscription?
    get() {
        val untilDate = validUntilDate
        return if (untilDate !== null) {
            Subscription(
                validUntil = untilDate.toThreeTenDate()
            )
        } else {
            null
        }
    }

/**
 * Overwrites every mapped field on the entity. Date and time fields become null when the DTO has
 * no performance, time or subscription.
 */
fun map(entity: TicketEntity, dto: Ticket) {
    entity.ticketId = dto.id
    entity.gameName = dto.name
    entity.gameStartDate = dto.performance?.date?.toDateTime()
    entity.gameStartTimeHour = dto.performance?.time?.hour
    entity.gameStartTimeMinute = dto.performance?.time?.minute
    entity.barcode = dto.barcode
    entity.priceCategory = dto.priceCategory
    entity.mainTicketId = dto.mainTicketId
    entity.seatBlock = dto.seat.block
    entity.seatRow = dto.seat.row
    entity.seatNumber = dto.seat.number
    // The entity stores validity while the DTO stores invalidity, so the flag is inverted here and
    // again in toDto.
    entity.valid = !dto.isInvalid
    entity.entry = dto.seat.entry
    entity.gameEntryTimeHour = dto.performance?.entryTime?.hour
    entity.gameEntryTimeMinute = dto.performance?.entryTime?.minute
    entity.reduction = dto.reduction
    entity.shareable = dto.isForwardable
    entity.validUntilDate = dto.subscription?.validUntil?.toDateTime()
    entity.activation = dto.activation
    entity.invoiceId = dto.invoiceId
}

/**
 * Only the date is kept; the time of day becomes midnight in Joda's default time zone.
 */
fun LocalDate.toDateTime(): DateTime {
    return toJoda().toDateTimeAtStartOfDay()
}

/**
 * Throws NullPointerException if ticketId, gameName, barcode or shareable is null.
 */
fun TicketEntity.toDto(): Ticket {
    return Ticket(
        id = ticketId!!,
        name = gameName!!,
        performance = performance,
        seat = seat,
        priceCategory = priceCategory,
        reduction = reduction,
        barcode = barcode!!,
        mainTicketId = mainTicketId,
        isForwardable = shareable!!,
        subscription = subscription,
        isInvalid = !valid,
        activation = activation,
        invoiceId = invoiceId
    )
}
