/*
 * Performance date with optional start and entry times.
 */
package de.zalrinia.sap.ticketing.order.ticket

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

data class Performance(
    val date: LocalDate,
    val time: LocalTime?,
    val entryTime: LocalTime?
)
