/*
 * Immutable snapshot of one poll that PollFragment binds; the question and the end date may be
 * null.
 */
package de.zalrinia.amfa.feature.team.news.poll

import de.zalrinia.amfa.feature.team.news.poll.answer.AnswerListItem
import org.joda.time.DateTime

data class PollUiState(
    val question: String?,
    val endDate: DateTime?,
    val hasVoted: Boolean,
    val answerListItems: List<AnswerListItem>
)
