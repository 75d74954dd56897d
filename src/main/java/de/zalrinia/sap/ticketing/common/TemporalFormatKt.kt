package de.zalrinia.sap.ticketing.common

import org.threeten.bp.f
import org.threeten.bp.g
import org.threeten.bp.h
import org.threeten.bp.format.DateTimeFormatter

fun f.formatWithPattern(
    pattern: String
): String {
    // Builds a new formatter on every call, so an invalid pattern throws here.
    return format(DateTimeFormatter.ofPattern(pattern))
}

fun g.formatWithPattern(
    pattern: String
): String {
    return format(DateTimeFormatter.ofPattern(pattern))
}

fun h.formatWithPattern(
    pattern: String
): String {
    return format(DateTimeFormatter.ofPattern(pattern))
}
