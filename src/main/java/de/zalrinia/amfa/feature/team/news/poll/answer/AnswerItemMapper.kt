/*
 * Turns stored poll answers into list items and copies server answer data onto stored answers.
 * createItem picks the item kind from the answer's poll: an ended poll gives result items with
 * percentages, otherwise the item is voted or open depending on the user's vote.
 */
package de.zalrinia.amfa.feature.team.news.poll.answer

import de.zalrinia.amfa.common.networking.dto.AnswerDto
import de.zalrinia.amfa.common.util.NullToZero
import de.zalrinia.amfa.data.entity.Answer
import de.zalrinia.amfa.data.entity.Poll
import kotlin.math.roundToInt

class AnswerItemMapper {

    private fun calculatePercent(poll: Poll, answer: Answer): Int =
        if (poll.totalVoteCount == 0) {
            0
        } else {
            (((NullToZero.INSTANCE.orZero(answer.count).toFloat() / poll.totalVoteCount.toFloat()).times(100f))).roundToInt()
        }

    fun createItem(
        answer: Answer
    ): AnswerListItem {
        val poll = answer.poll ?: error("Answer has no poll")
        // False when either id is null, since the comparison then yields null or false rather than
        // true.
        val hasVoted = answer.id?.equals(poll.votedFor?.id) == true
        // When endDate is before now, results are shown. A null endDate keeps the poll in voting
        // mode.
        return if (poll.endDate?.isBeforeNow == true) {
            val answerTitle = answer.title
            val answerImageId = answer.imageId
            val votePercentage = calculatePercent(poll, answer)
            val hasMostVotes =
                answer == poll.answers.maxBy { it.count ?: 0 }
            ResultAnswerListItem(
                answer = answer,
                label = answerTitle,
                imageId = answerImageId,
                isVotedFor = hasVoted,
                votePercentage = votePercentage,
                hasMostVotes = hasMostVotes
            )
        } else {
            if (hasVoted) {
                VotedAnswerListItem(
                    answer = answer,
                    label = answer.title,
                    imageId = answer.imageId
                )
            } else {
                OpenAnswerListItem(
                    answer = answer,
                    label = answer.title,
                    imageId = answer.imageId,
                    canBeSelected = poll.votedFor == null,
                    isSelected = false
                )
            }
        }
    }

    fun updateAnswer(
        source: AnswerDto,
        target: Answer
    ) {
        // All fields are checked before any is written, so a null field throws
        // IllegalArgumentException without leaving target partly updated.
        val sourceId = requireNotNull(source.id)
        val sourceTitle = requireNotNull(source.title)
        val sourceSort = requireNotNull(source.sort)
        val sourceImageId = requireNotNull(source.imageId)
        val sourceCount = requireNotNull(source.count)
        target.apply {
            serverId = sourceId
            title = sourceTitle
            sort = sourceSort
            imageId = sourceImageId
            count = sourceCount
        }
    }
}
