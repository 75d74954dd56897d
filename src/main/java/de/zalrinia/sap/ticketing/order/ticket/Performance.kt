package de.zalrinia.sap.ticketing.order.ticket

import org.threeten.bp.f
import org.threeten.bp.h

/**
 * time and entryTime may be absent, and date is always required.
 */
data class Performance(
    val date: f,
    val time: h?,
    val entryTime: h?
)
