/*
 * Persists poll answers through AnswerDao. It removes a poll's answers and inserts or updates an
 * answer from its DTO, linking it to the given poll.
 */
package de.zalrinia.amfa.data.service

import android.util.Log

import com.zalrinia.android.core.extensions.getSimpleClassName
import de.zalrinia.amfa.common.networking.dto.AnswerDto
import de.zalrinia.amfa.data.dao.AnswerDao
import de.zalrinia.amfa.data.entity.Answer
import de.zalrinia.amfa.data.entity.Poll
import de.zalrinia.amfa.feature.team.news.poll.answer.AnswerItemMapper

class AnswerService : BaseService<Answer, AnswerDao>(AnswerDao()) {

    fun deleteAnswers(poll: Poll) {
        // Polls whose answers collection is not initialized are left untouched.
        if (poll.isAnswersInitialized()) {
            dao.deleteEntities(poll.answers.toTypedArray())
        }
    }

    fun saveAnswer(dto: AnswerDto, parent: Poll) {
        try {
            // A null dto.id throws IllegalArgumentException, which is logged and the answer
            // skipped. An unknown server id creates a new Answer.
            val answer = this.dao.findByServerId(requireNotNull(dto.id)) ?: Answer()
            answer.poll = parent
            AnswerItemMapper().updateAnswer(dto, answer)
            dao.save(answer)
        } catch (e: IllegalArgumentException) {
            Log.e(this.getSimpleClassName(), e.toString(), e)
        }
    }

}
