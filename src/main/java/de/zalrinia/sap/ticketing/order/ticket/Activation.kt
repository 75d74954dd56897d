/*
 * Activation settings of a ticket: immediate flag or optional date.
 */
package de.zalrinia.sap.ticketing.order.ticket

import org.threeten.bp.LocalDateTime

data class Activation(
    val isImmediately: Boolean = false,
    val date: LocalDateTime? = null
)
