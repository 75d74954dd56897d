package de.zalrinia.amfa.feature.team.news.poll.answer

/**
 * An answer of a poll as the answer list shows it: open for voting, voted or with its result.
 */
interface AnswerListItem {
    val label: String?
    val imageId: Int?
}
