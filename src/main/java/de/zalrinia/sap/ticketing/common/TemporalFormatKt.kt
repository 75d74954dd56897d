/*
 * Adds formatWithPattern to the threetenbp LocalDate, LocalDateTime and LocalTime types; each call
 * builds a new DateTimeFormatter from the given pattern and formats the receiver with it.
 */
package de.zalrinia.sap.ticketing.common

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

fun LocalDate.formatWithPattern(
    pattern: String
): String {
    return format(DateTimeFormatter.ofPattern(pattern))
}

fun LocalDateTime.formatWithPattern(
    pattern: String
): String {
    return format(DateTimeFormatter.ofPattern(pattern))
}

fun LocalTime.formatWithPattern(
    pattern: String
): String {
    return format(DateTimeFormatter.ofPattern(pattern))
}
