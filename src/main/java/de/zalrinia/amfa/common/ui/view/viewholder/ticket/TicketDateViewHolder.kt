/*
 * Fills a ticket's date row. bind uses a subscription's validity end when the ticket has a
 * subscription and the performance date otherwise. It formats the chosen date, checks whether it
 * lies before today and hands the label, text and flag to bindRow.
 */
package de.zalrinia.amfa.common.ui.view.viewholder.ticket

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import de.zalrinia.amfa.ColorIds
import de.zalrinia.amfa.IntegerResourceIds
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.ViewIds
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView
import de.zalrinia.amfa.common.ui.view.viewholder.BaseViewHolder
import de.zalrinia.sap.ticketing.order.ticket.Ticket
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * Renders the validity or performance date row of a ticket card.
 *
 * Depending on [Ticket.hasSubscription], the holder shows the end of validity or the performance
 * date relative to today, and highlights dates that lie in the past.
 */
class TicketDateViewHolder(
    parent: ViewGroup
) : BaseViewHolder<Ticket>(LayoutInflater.from(parent.context).inflate(IntegerResourceIds.ticketDateRow, parent, false)) {

    /**
     * The pattern comes from a string resource, and the formatted date is then inserted into the
     * validUntilFormat string.
     */
    private fun formatDate(date: LocalDate): String {
        val dateString = date.format(DateTimeFormatter.ofPattern(getString(StringResourceIds.validUntilDatePattern)))
        return context.getString(StringResourceIds.validUntilFormat, dateString)
    }

    private fun formatFullDate(date: LocalDate): String {
        return date.format(DateTimeFormatter.ofPattern(getString(StringResourceIds.fullDatePattern)))
    }

    /**
     * Strictly before: a date equal to today does not count as past.
     */
    private fun isBeforeNow(date: LocalDate): Boolean {
        return date.isBefore(LocalDate.now())
    }

    /**
     * Both views are looked up by id on every bind; expired dates get the expired color and all
     * others the valid color.
     */
    private fun bindRow(@StringRes labelResource: Int, dateString: String?, isExpired: Boolean) {
        itemView.findViewById<TypefaceTextView>(ViewIds.ticketDateLabel).text = getString(labelResource)

        val dateView = itemView.findViewById<TypefaceTextView>(ViewIds.ticketDateValue)
        dateView.text = dateString
        if (isExpired) {
            dateView.setTextColor(ContextCompat.getColor(context, ColorIds.ticketDateExpired))
        } else {
            dateView.setTextColor(ContextCompat.getColor(context, ColorIds.ticketDateValid))
        }
    }

    private fun formatRelativeDate(date: LocalDate): String {
        // Whole days from today to the date, negative for past dates; today the 10th and a date on
        // the 14th give 4.
        val daysDiff = LocalDate.now().until(date, ChronoUnit.DAYS).toInt()

        return when {
            daysDiff == -1 -> context.getString(StringResourceIds.yesterday)
            daysDiff == 0 -> context.getString(StringResourceIds.today)
            daysDiff == 1 -> context.getString(StringResourceIds.tomorrow)
            // Two or more days in the past fall back to the full date.
            daysDiff < -1 -> formatFullDate(date)
            // Reached only for 2 to 7 days ahead, which show the in-days string with the count; 8
            // or more days show the full date.
            daysDiff <= 7 -> context.getString(StringResourceIds.inDays, daysDiff)
            else -> formatFullDate(date)
        }
    }

    override fun bind(ticket: Ticket) {
        if (ticket.hasSubscription) {
            val labelResource = StringResourceIds.validUntilLabel
            val dateString = ticket.subscription?.validUntil?.let { formatDate(it) }
            // A missing subscription or end date gives a null date text and counts as not expired.
            val isExpired = ticket.subscription?.validUntil?.let { isBeforeNow(it) } ?: false
            bindRow(labelResource, dateString, isExpired)
            // Returning here keeps the performance branch from overwriting the row.
            return
        }

        val labelResource = StringResourceIds.performanceDateLabel
        val dateString = ticket.performance?.date?.let { formatRelativeDate(it) }
        // Comparing with true maps a missing date to not expired.
        val isExpired = ticket.performance?.date?.let { isBeforeNow(it) } == true
        bindRow(labelResource, dateString, isExpired)
    }
}
