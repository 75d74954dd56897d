package de.zalrinia.amfa.feature.team.news.poll.answer

import de.zalrinia.amfa.data.entity.Answer

/**
 * Wraps an answer with only its label and image id.
 */
data class VotedAnswerListItem(
    private val answer: Answer,
    private val label: String?,
    private val imageId: Int?
) : PollAnswer {
    override val text: String?
        get() = label

    override val votes: Int?
        get() = imageId
}
