/*
 * Converts between poll forms: toUiState builds the screen state from a stored Poll, and applyDto
 * copies the id, question and end date of a network PollDto onto an existing Poll.
 */
package de.zalrinia.amfa.feature.team.news.poll

import de.zalrinia.amfa.common.networking.dto.PollDto
import de.zalrinia.amfa.data.entity.Poll
import de.zalrinia.amfa.feature.team.news.poll.answer.AnswerItemMapper

class PollMapper {
    private val answerMapper = AnswerItemMapper()

    fun toUiState(poll: Poll): PollUiState {
        return PollUiState(
            question = poll.question,
            endDate = poll.endDate,
            hasVoted = poll.votedFor != null,
            answerListItems = poll.answers
                .sortedBy { it.sort }
                .map(answerMapper::createItem)
        )
    }

    fun applyDto(dto: PollDto, poll: Poll) {
        // All three checks run before any field is written, so a DTO with a missing value throws
        // and leaves the poll unchanged.
        val serverId = requireNotNull(dto.id)
        val question = requireNotNull(dto.question)
        val endDate = requireNotNull(dto.endDate)
        poll.serverId = serverId
        poll.question = question
        poll.endDate = endDate
    }
}
