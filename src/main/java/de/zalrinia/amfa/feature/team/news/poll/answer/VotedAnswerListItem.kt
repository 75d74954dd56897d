/*
 * Poll answer row carrying only label and image, with no vote figures.
 */
package de.zalrinia.amfa.feature.team.news.poll.answer

import de.zalrinia.amfa.data.entity.Answer

data class VotedAnswerListItem(
    private val answer: Answer,
    override val label: String?,
    override val imageId: Int?
) : AnswerListItem
