/*
 * Extension functions that turn a Ticket's or Activation's dates and times into display strings,
 * using patterns and templates from string resources. Each formatter follows a nullable chain and
 * returns null as soon as any link is missing. The label wrappers place the formatted values into
 * templates.
 */
package de.zalrinia.sap.ticketing.order.ticket.view

import android.content.Context
import de.zalrinia.sap.ticketing.StringRes
import de.zalrinia.sap.ticketing.common.formatWithPattern
import de.zalrinia.sap.ticketing.order.ticket.Activation
import de.zalrinia.sap.ticketing.order.ticket.Ticket

fun Ticket.entryTimeLabel(context: Context): String? {
    // With no entry time, the result is null instead of an empty template.
    return this.formatEntryTime(context)?.let { entryTime ->
        context.getString(StringRes.ticket_entry_time_template, entryTime)
    }
}

fun Ticket.performanceTimeLabel(context: Context) = context.getString(
    StringRes.ticket_time_template,
    this.formatPerformanceTime(context)
)

fun Ticket.formatDate(context: Context): String? {
    return this.performance?.date?.formatWithPattern(
        context.getString(StringRes.ticket_date_pattern)
    )
}

fun Ticket.formatEntryTime(context: Context): String? {
    return this.performance?.entryTime?.formatWithPattern(
        context.getString(StringRes.ticket_time_pattern)
    )
}

/**
 * The reduction value is passed to the string resource as a format argument.
 */
fun Ticket.formatReduction(context: Context) = context.getString(
    StringRes.ticket_reduction, this.reduction
)

/**
 * This uses the general date pattern, while formatActivationDate uses the activation-specific one.
 * The compact view uses this function, and the barcode view goes through formatActivationLabel.
 */
fun Ticket.formatTicketActivationDate(context: Context): String? {
    return this.activation?.date?.formatWithPattern(
        context.getString(StringRes.ticket_date_pattern)
    )
}

private fun Activation.formatActivationDate(context: Context): String? {
    return this.date?.formatWithPattern(context.getString(StringRes.ticket_activation_date_pattern))
}

fun Ticket.formatPerformanceTime(context: Context): String? {
    return this.performance?.time?.formatWithPattern(
        context.getString(StringRes.ticket_time_pattern)
    )
}

fun Ticket.formatValidDate(context: Context): String? {
    return this.subscription?.validUntil?.formatWithPattern(
        context.getString(StringRes.ticket_valid_date_pattern)
    )
}

/**
 * Wraps the activation date in ticket_time_template, and a missing date gives a null label.
 */
fun Activation.formatActivationLabel(context: Context): String? {
    val date = formatActivationDate(context)
    return date?.let { context.getString(StringRes.ticket_time_template, it) }
}
