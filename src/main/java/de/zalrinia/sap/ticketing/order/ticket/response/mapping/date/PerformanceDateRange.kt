package de.zalrinia.sap.ticketing.order.ticket.response.mapping.date

import org.threeten.bp.LocalDate

/**
 * Parses a date range string into a PerformanceDateRange.
 * @param formattedPerformanceDateRange The full date range string. May contain whitespaces, either leading/trailing or
 *                                      surrounding the hyphen.
 */
internal class PerformanceDateRange(formattedPerformanceDateRange: String) {
    private val dates: List<LocalDate>

    private fun stripSpaces(str: String): String {
        return str.replace(" ", "")
    }

    init {
        val formatPattern = "dd.MM.yyyy"

        // "dd.MM.yyyy - dd.MM.yyyy" splits into two dates. A single date gives start equal to end,
        // and an empty string fails to parse.
        dates = stripSpaces(formattedPerformanceDateRange)
                .split("-")
                .map { it.parseDate(formatPattern) }
    }

    val start: LocalDate
        get() = dates.first()

    val end: LocalDate
        get() = dates.last()
}
