package de.zalrinia.sap.ticketing.order.ticket

import org.threeten.bp.g

/**
 * Both fields are optional and default to not immediate with no date.
 */
data class Activation(
    val immediately: Boolean = false,
    val date: g? = null
)
