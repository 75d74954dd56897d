/*
 * Saves polls received as DTOs under their news item and records votes. savePoll inserts or
 * updates the poll by server id, then replaces its answers. Existing answers are deleted before
 * each DTO answer is saved through AnswerService, which is taken from ServiceProvider when this
 * service is created.
 */
package de.zalrinia.amfa.data.service

import android.util.Log

import com.zalrinia.android.core.extensions.getSimpleClassName
import de.zalrinia.amfa.common.networking.dto.PollDto
import de.zalrinia.amfa.data.ServiceProvider
import de.zalrinia.amfa.data.dao.PollDao
import de.zalrinia.amfa.data.entity.Answer
import de.zalrinia.amfa.data.entity.News
import de.zalrinia.amfa.data.entity.Poll
import de.zalrinia.amfa.feature.team.news.poll.PollMapper

class PollService : BaseService<Poll, PollDao>(PollDao()) {

    private val answerService = ServiceProvider.getAnswerService()

    fun findByNews(news: News) = dao.findByNews(news)

    fun findById(id: Int) = dao.findByServerId(id)

    fun savePoll(dto: PollDto, parent: News) {
        try {
            // A null dto.id aborts the whole save, including the answers, with a logged error.
            val poll = this.dao.findByServerId(requireNotNull(dto.id)) ?: Poll()
            poll.news = parent
            PollMapper().applyDto(dto, poll)
            dao.save(poll)
            // Deleting reads the poll's answers; if that property is uninitialized, the failure is
            // logged and the new answers are still saved.
            try {
                answerService.deleteAnswers(poll)
            } catch (ex: UninitializedPropertyAccessException) {
                Log.d(this.getSimpleClassName(), "Couldn't delete answers from poll.")
            }
            dto.answers?.forEach { answerService.saveAnswer(it, poll) }
        } catch (e: IllegalArgumentException) {
            Log.e(this.getSimpleClassName(), "Couldn't create poll.", e)
        }
    }

    fun voteFor(answer: Answer) {
        // A vote is stored on the answer's poll, so an answer without a poll is rejected.
        val poll = answer.poll ?: throw IllegalStateException("Answer has no poll")
        poll.votedFor = answer
        dao.save(poll)
    }

}
