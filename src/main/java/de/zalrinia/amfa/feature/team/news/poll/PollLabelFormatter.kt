/*
 * Builds the poll's end-date label and decides whether the poll has ended; a missing end date
 * never counts as expired.
 */
package de.zalrinia.amfa.feature.team.news.poll

import android.content.Context
import de.zalrinia.amfa.StringResourceIds
import org.joda.time.format.DateTimeFormat

object PollLabelFormatter {
    fun formatLabel(state: PollUiState, context: Context): String {
        // Both an expired date and a null date fall back to the generic label, so only a future
        // end date is printed in the medium date format.
        val endDate = state.endDate?.takeUnless { isExpired(state) }

        return endDate?.let { context.getString(StringResourceIds.pollEndDateLabel, DateTimeFormat.mediumDate().print(it)) }
            ?: context.getString(StringResourceIds.pollEndDateFallbackLabel)
    }

    fun isExpired(state: PollUiState): Boolean {
        return state.endDate?.isBeforeNow ?: false
    }
}
