/*
 * Loads the news list through NewsManager and compares the stored news ids with the server's
 * /jsonapi/news answer. It then votes once in an open poll and loads again to see that answer's
 * count rise. The suspend call sendPollAnswer is driven with runBlocking, while loadNews reports
 * back through the event-bus queue.
 */
package de.zalrinia.amfa.common.networking.manager.adler.news

import de.zalrinia.amfa.common.networking.events.NetworkErrorEvent
import de.zalrinia.amfa.common.networking.events.NewsLoadedEvent
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.data.ServiceProvider
import de.zalrinia.amfa.data.dao.NewsDao
import de.zalrinia.amfa.testing.SharedStandIns
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * News with their polls loaded by NewsManager from the club API stand-in, and a vote sent back.
 */
@RunWith(RobolectricTestRunner::class)
class NewsManagerTest {

    /**
     * Receives both the loaded and the error event, so a failed load is dequeued and fails the
     * is-check instead of timing out.
     */
    private val events = LinkedBlockingQueue<Any>()

    fun onEvent(event: NewsLoadedEvent) { events.add(event) }

    fun onEvent(event: NetworkErrorEvent) { events.add(event) }

    @Before
    fun pointAppAtStandIn() {
        SharedStandIns.pointAppAt()
        EventBusHelper.register(this)
    }

    @After
    fun unregister() = EventBusHelper.unregister(this)

    @Test
    fun newsAreStoredWithTheirPollsAndAVoteIsCounted() {
        val manager = NewsManager()
        manager.loadNews()
        assertTrue(events.poll(20, TimeUnit.SECONDS) is NewsLoadedEvent)

        val sent = JSONArray(URL("http://127.0.0.1:${SharedStandIns.clubApi().port()}/jsonapi/news").readText())
        val sentIds = (0 until sent.length()).map { sent.getJSONObject(it).getInt("id") }.toSet()
        val stored = NewsDao.getInstance().findAll()
        assertEquals(sentIds, stored.map { it.serverId }.toSet())

        val withPoll = stored.filter { it.hasPoll() }
        assertTrue(withPoll.isNotEmpty())
        // Picks the poll of the first news item whose poll ends after now; first throws if none is
        // open, and !! throws if a news item with a poll has no stored poll.
        val poll = withPoll.map { ServiceProvider.getPollService().findByNews(it)!! }.first { it.endDate!!.isAfterNow }
        val answer = poll.answers.toList().first()
        // A null count is taken as zero, so after the vote the server must report 1.
        val before = answer.count ?: 0

        val result = runBlocking { manager.sendPollAnswer(answer) }

        assertEquals(true, result.result)
        assertEquals(answer.serverId, result.answerId)
        manager.loadNews()
        assertTrue(events.poll(20, TimeUnit.SECONDS) is NewsLoadedEvent)
        val reloaded = ServiceProvider.getPollService().findById(poll.serverId)!!
        // The answer is found again by serverId rather than by its position in the reloaded poll.
        assertEquals(before + 1, reloaded.answers.toList().first { it.serverId == answer.serverId }.count)
    }
}
