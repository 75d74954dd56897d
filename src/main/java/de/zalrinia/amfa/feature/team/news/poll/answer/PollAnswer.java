/*
 * Read-only view of one poll answer: its display text and vote count.
 */
package de.zalrinia.amfa.feature.team.news.poll.answer;

public interface PollAnswer {

    String getText();

    Integer getVotes();

}
