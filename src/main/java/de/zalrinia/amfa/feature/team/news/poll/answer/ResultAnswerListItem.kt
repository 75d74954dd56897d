package de.zalrinia.amfa.feature.team.news.poll.answer

import de.zalrinia.amfa.data.entity.Answer

/**
 * Wraps an answer for the result view, with its vote share and flags.
 */
data class ResultAnswerListItem(
    private val answer: Answer,
    private val label: String?,
    private val imageId: Int?,
    val votePercentage: Int,
    val hasMostVotes: Boolean,
    val votedFor: Boolean
) : PollAnswer {
    override val text: String?
        get() = label

    override val votes: Int?
        get() = imageId
}
