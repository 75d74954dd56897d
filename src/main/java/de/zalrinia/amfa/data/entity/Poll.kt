/*
 * ORMLite mapping of a poll attached to one required news item. Its answers come in as a foreign
 * collection, votedFor may point to one answer, and the total vote count sums the answers' counts.
 */
package de.zalrinia.amfa.data.entity

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import de.zalrinia.amfa.common.util.NullToZero
import org.joda.time.DateTime

data class Poll(
    @DatabaseField(columnName = Column.QUESTION)
    var question: String? = null,

    @DatabaseField(columnName = Column.END_DATE)
    var endDate: DateTime? = null,

    @DatabaseField(columnName = Column.VOTED_FOR, foreign = true, canBeNull = true)
    var votedFor: Answer? = null,

    @DatabaseField(columnName = Column.NEWS, foreign = true, canBeNull = false)
    var news: News? = null
) : BaseServerIntegerEntity() {
    /**
     * ORMLite fills this from Answer rows whose poll column points to this poll; until then the
     * lateinit property is unset.
     */
    @ForeignCollectionField(columnName = Column.ANSWERS, foreignFieldName = Answer.ForeignField.POLL)
    lateinit var answers: Collection<Answer>

    /**
     * A null count adds 0, so counts 3, null and 5 give 8; reading this while answers is unset
     * throws.
     */
    val totalVoteCount: Int
        get() = answers.fold(0) { sum, answer -> sum + NullToZero.INSTANCE.orZero(answer.count) }

    /**
     * Lets callers check the collection before reading answers or totalVoteCount.
     */
    fun isAnswersInitialized(): Boolean = ::answers.isInitialized

    object Column {
        const val QUESTION = "question"
        const val END_DATE = "endDate"
        const val VOTED_FOR = "votedFor"
        const val NEWS = "news"
        const val ANSWERS = "answers"
    }
}
