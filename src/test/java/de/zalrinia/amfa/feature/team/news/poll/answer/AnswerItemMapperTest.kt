/*
 * Builds Poll and Answer entities in memory and maps each answer with AnswerItemMapper, with no
 * server or database involved. The poll helper gives answers ids from 1 in list order and the
 * count passed for each, null included.
 */
package de.zalrinia.amfa.feature.team.news.poll.answer

import de.zalrinia.amfa.data.entity.Answer
import de.zalrinia.amfa.data.entity.Poll
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The poll's answer items: open until the poll ends (or voted), then results with vote shares.
 */
class AnswerItemMapperTest {

    private fun poll(endDate: DateTime, vararg counts: Int?): Poll {
        val poll = Poll(question = "Wer gewinnt?", endDate = endDate)
        poll.answers = counts.mapIndexed { i, count ->
            Answer(title = "A$i", sort = i, count = count, poll = poll).apply { id = i + 1L }
        }
        return poll
    }

    @Test
    fun endedPollShowsRoundedSharesAndTheLeader() {
        // Counts 3, null and 5 total 8. So 3/8 = 37.5 becomes 38, 5/8 = 62.5 becomes 63, and the
        // null count becomes 0, which makes the expected shares add up to 101.
        val poll = poll(DateTime.now().minusDays(1), 3, null, 5)
        poll.votedFor = poll.answers.first()

        val items = poll.answers.map { AnswerItemMapper().createItem(it) as ResultAnswerListItem }

        assertEquals(listOf(38, 0, 63), items.map { it.votePercentage })
        assertEquals(listOf(false, false, true), items.map { it.hasMostVotes })
        assertEquals(listOf(true, false, false), items.map { it.isVotedFor })
    }

    @Test
    fun runningPollIsOpenUntilVotedFor() {
        val poll = poll(DateTime.now().plusDays(1), 0, 0)
        val mapper = AnswerItemMapper()

        val open = mapper.createItem(poll.answers.first())
        assertTrue(open is OpenAnswerListItem && open.canBeSelected)

        // After the vote, the chosen answer maps to a voted item and the others stay open but can
        // no longer be selected.
        poll.votedFor = poll.answers.first()
        assertTrue(mapper.createItem(poll.answers.first()) is VotedAnswerListItem)
        assertTrue(mapper.createItem(poll.answers.last()).let { it is OpenAnswerListItem && !it.canBeSelected })
    }
}
