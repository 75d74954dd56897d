/*
 * Answer row still open for voting, whose mutable isSelected flag is read when a vote is
 * submitted.
 */
package de.zalrinia.amfa.feature.team.news.poll.answer

import de.zalrinia.amfa.data.entity.Answer

data class OpenAnswerListItem(
    val answer: Answer,
    override val label: String?,
    override val imageId: Int?,
    val canBeSelected: Boolean,
    var isSelected: Boolean
) : AnswerListItem
