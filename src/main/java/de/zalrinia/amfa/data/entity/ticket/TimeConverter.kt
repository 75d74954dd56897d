/*
 * Copies year, month and day between ThreeTen and Joda date types; toThreeTenDate drops the time
 * and zone.
 */
package de.zalrinia.amfa.data.entity.ticket

import org.joda.time.DateTime
import org.joda.time.LocalDate

fun org.threeten.bp.LocalDate.toJoda(): LocalDate {
    return LocalDate(year, month.value, dayOfMonth)
}

fun DateTime.toThreeTenDate(): org.threeten.bp.LocalDate {
    return org.threeten.bp.LocalDate.of(year, monthOfYear, dayOfMonth)
}
