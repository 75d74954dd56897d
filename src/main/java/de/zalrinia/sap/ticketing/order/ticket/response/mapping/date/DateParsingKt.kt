/*
 * Parses strings into date and time values, building a formatter from the given pattern on each
 * call. Text that does not match the pattern throws.
 */
package de.zalrinia.sap.ticketing.order.ticket.response.mapping.date

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

internal fun String.parseDate(pattern: String): LocalDate {
    return LocalDate.parse(this, DateTimeFormatter.ofPattern(pattern))
}

internal fun String.parseDateTime(pattern: String): LocalDateTime {
    return LocalDateTime.parse(this, DateTimeFormatter.ofPattern(pattern))
}

internal fun String.parseTime(pattern: String): LocalTime {
    return LocalTime.parse(this, DateTimeFormatter.ofPattern(pattern))
}
