/*
 * Poll answer row for the results view, carrying vote percentage, top-answer flag and own-vote
 * flag.
 */
package de.zalrinia.amfa.feature.team.news.poll.answer

import de.zalrinia.amfa.data.entity.Answer

data class ResultAnswerListItem(
    private val answer: Answer,
    override val label: String?,
    override val imageId: Int?,
    val votePercentage: Int,
    val hasMostVotes: Boolean,
    val isVotedFor: Boolean
) : AnswerListItem
